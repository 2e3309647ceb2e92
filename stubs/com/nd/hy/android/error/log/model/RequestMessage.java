package com.nd.hy.android.error.log.model;

/**
 * Stand-in for the error-log library's request part of a message.
 */
public class RequestMessage {

    public String request;
    public String requestBody;
    public String responseHeader;
    public String responseBody;

    @Override
    public String toString() {
        return "request=" + request + " requestBody=" + requestBody + " responseHeader=" + responseHeader
                + " responseBody=" + responseBody;
    }
}
