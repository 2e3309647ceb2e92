/*
 * Base exception for video failures that turns itself into an upload-ready error report. A
 * subclass supplies the error type through getErrorType. Callers fill in the cause, the response
 * header and the response body through the chained setters, each of which returns this, and then
 * call getErrorMessage with the context and the video. The stored fields feed the report's error
 * and request parts, so they must be set before getErrorMessage to be included; an unset header or
 * body stays an empty string and an unset cause stays null.
 */
package com.nd.hy.android.video.exception;

import android.content.Context;

import com.hy.a.a.a.a.a.a_2;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.video.core.model.Video;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Video <br>
 * 日志收集错误拦截类
 * 其他的形容详见实现类
 *
 */
public abstract class ErrorLogException extends Exception {

    /**
     * 返回类型
     * 各类型请按照其实现的描述进行定义
     *
     * @return
     */
    protected abstract ErrorType getErrorType();

    /**
     * 原始异常
     */
    protected Exception mCauseException;
    /**
     * 请求中头部
     * 如果未知记得赋空字符串
     */
    protected String responseHeader = "";
    /**
     * 请求中的报文信息
     * 如果未知记得赋空字符串
     */
    protected String responseBody = "";

    /**
     * 获取错误信息
     *
     * @param context 上下文
     * @param video   视频
     * @return
     */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        // The error part combines getErrorType with the stored cause. The resource part uses the
        // video's title, id and URL. The request part pairs the video URL with an empty second
        // field and the stored header and body.
        try {
            return UploadErrorMessage.builder()
                    .errorMessage(MessageBuilder.buildErrorMessage(context, getErrorType(), a_2.a(mCauseException, 1000)))
                    .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                    .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", responseHeader, responseBody))
                    .build();
        } catch (Exception e) {
            // Any failure while building, such as a null video, is handed to a_2.a and the method
            // returns null, so callers must check the result before uploading.
            com.hy.a.a.a.a.c.a_2.a(e);
            return null;
        }
    }

    /**
     * 设置请求中的头部信息
     * 没有就赋空字符串
     *
     * @param connection 请求连接
     * @return
     */
    public ErrorLogException getResponseHeaderValue(HttpURLConnection connection) {
        // Replaces any previously stored header; returning this lets the call be chained with the
        // other setters before getErrorMessage.
        responseHeader = com.hy.a.a.a.a.e.a_2.a(connection);
        return this;
    }

    /**
     * 设置请求中的报文信息
     * 没有就赋空字符串
     *
     * @param inputStream 请求返回的数据流
     * @return
     */
    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        // Overwrites the stored body with the result for this stream; a later call replaces it
        // again.
        responseBody = com.hy.a.a.a.a.e.a_2.a(inputStream);
        return this;
    }

    /**
     * 设置原始异常
     *
     * @param exception 原始异常
     * @return
     */
    public ErrorLogException getException(Exception exception) {
        // Kept apart from Exception's own cause, so getCause does not return it; only
        // getErrorMessage reads it.
        mCauseException = exception;
        return this;
    }
}
