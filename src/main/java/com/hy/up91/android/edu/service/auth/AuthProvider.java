/*
 * Keeps the signed-in user's access token in a single enum instance. The token stays null until
 * setUserAccessToken runs.
 */
package com.hy.up91.android.edu.service.auth;

/**
 * Sign-in stand-in: sign-in is not rebuilt here; this holds the signed-in user's access token.
 */
public enum AuthProvider {
    INSTANCE;

    private String userAccessToken;

    public String getUserAccessToken() {
        return userAccessToken;
    }

    public void setUserAccessToken(String token) {
        userAccessToken = token;
    }
}
