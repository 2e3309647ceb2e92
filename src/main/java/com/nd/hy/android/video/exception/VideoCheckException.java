/*
 * Carries response details from a failed video availability check and turns them into an upload
 * error report. Callers chain the setters, each of which returns this, to store the cause message,
 * header and body, and then call getErrorMessage. That method always reports RESOURCE_NOT_FOUND
 * with an empty detail and builds the request part through getRequestMessage. Fields that are
 * never set stay null and go into the report as null.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.video.core.model.Video;

/**
 * Video <br>
 * 检测视频是否可用的错误上传
 *
 */
public class VideoCheckException extends Exception {

    /**
     * Stored and returned only through its getter; getErrorMessage does not put it into the
     * report.
     */
    private String causeMessage;
    private String responseBody;
    private String responseHeader;

    public String getCauseMessage() {
        return causeMessage;
    }

    public VideoCheckException setCauseMessage(String causeMessage) {
        this.causeMessage = causeMessage;
        return this;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public VideoCheckException setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public VideoCheckException setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * 获取错误信息
     *
     * @param context 上下文
     * @param video   视频
     * @return
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        UploadErrorMessage errorMsg;
        try {
            errorMsg = new UploadErrorMessage();
            // The error type is fixed here rather than chosen per instance, and the detail text is
            // empty, so causeMessage never reaches this part.
            errorMsg.errorMessage = MessageBuilder.buildErrorMessage(context, ErrorType.RESOURCE_NOT_FOUND, "");
            errorMsg.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            // Built by hand instead of through MessageBuilder, so the stored header and body go
            // straight into the request fields.
            errorMsg.requestMessage = getRequestMessage(video);
        } catch (Exception e) {
            // A failure such as a null video yields null, so callers must check the result.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return errorMsg;
    }

    /**
     * Public, so callers can build the request part alone. A null video throws here, and
     * getErrorMessage catches that.
     */
    public RequestMessage getRequestMessage(Video video) {
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = video.getVideoUrl();
        requestMessage.responseHeader = responseHeader;
        requestMessage.responseBody = responseBody;
        return requestMessage;
    }
}
