package com.nd.hy.android.error.log.model;

/**
 * Stand-in for the error-log library's error kinds, each with its code.
 */
public enum ErrorType {
    RESOURCE_NOT_FOUND(1001),
    NETWORK_ERROR(1002),
    SERVER_ERROR(1003),
    PARSE_ERROR(1004);

    public final int code;

    ErrorType(int code) {
        this.code = code;
    }
}
