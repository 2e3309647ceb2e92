/*
 * A one-method callback with no arguments and no result.
 */
package com.hy.up91.android.edu.view.helper;

/**
 * Copies the official account name and opens WeChat; set by the host of AttentionPNFragment.
 */
public interface CopyCallback {
    void onCopyAndJump();
}
