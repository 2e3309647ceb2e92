package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

/**
 * Stand-in for the error-log library's builders of message parts.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static ErrorMessage buildErrorMessage(Context context, ErrorType type, String cause) {
        return ErrorMessage.builder().code(type.code).message(type.name()).cause(cause).build();
    }

    public static ResourceMessage buildResourceMessage(ResourceType type, String title, String id, String url) {
        ResourceMessage message = new ResourceMessage();
        message.type = type;
        message.title = title;
        message.id = id;
        message.url = url;
        return message;
    }

    public static RequestMessage buildRequestMessage(String request, String requestBody, String responseHeader,
                                                     String responseBody) {
        RequestMessage message = new RequestMessage();
        message.request = request;
        message.requestBody = requestBody;
        message.responseHeader = responseHeader;
        message.responseBody = responseBody;
        return message;
    }
}
