/*
 * Collects loading statistics while a video plays and forwards error reports to an ErrorHandler
 * for upload. The handler is created, initialised and started with the activity when the plugin is
 * built. It receives each report through onVideoError and is stopped before the app is destroyed.
 * Loading callbacks add up the time between loading events and keep a running average rate, and
 * each play start clears them. manualUpload turns these figures and the current play position into
 * a report and passes it to the handler together with the caller's observer.
 */
package com.nd.hy.android.video.plugins;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.hy.android.error.log.handler.ErrorHandler;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.a.h;
import com.nd.hy.android.video.core.model.Video;

import rx.d_2;
import rx.j;

public class VideoErrorLogPlugin extends VideoPlugin implements h {

    public static final String TAG = "VideoErrorPlugin";
    private ErrorHandler mErrorHandler;

    /**
     * Milliseconds summed between consecutive onVideoLoading calls; a lastLoadingTime of -1 marks
     * that no loading event has been seen since play start.
     */
    private long totalLoadTime;
    private long loadTimeCount = 0;
    private long lastLoadingTime = -1;
    /**
     * Zero doubles as "no rate yet"; see onVideoLoadingRate.
     */
    private float averageLoadRate = 0;

    public VideoErrorLogPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // init must run before start, and both use the activity available at construction;
        // onBeforeAppDestroy later calls stop.
        mErrorHandler = new ErrorHandler();
        mErrorHandler.init(getActivity());
        mErrorHandler.start(getActivity());
    }

    @Override
    public void onVideoError(UploadErrorMessage errorMessage) {

        // 错误上传流程
        mErrorHandler.handlerError(getActivity(), errorMessage);
    }

    @Override
    public boolean onBeforeAppDestroy() {

        // Stops the handler before the superclass handles destruction.
        mErrorHandler.stop(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);

        // Each new rate is averaged with the previous average, so older rates weigh less: rates
        // 100, 200 and 300 give 100, 150 and 225. A zero average, including one left by a rate of
        // 0, makes the next rate replace it.
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
        } else {
            averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);

        // The first event after play start only records a timestamp. Events at 1000, 1400 and 2000
        // ms add 400 and 600, giving a total of 1000.
        if (lastLoadingTime != -1) {
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }

        lastLoadingTime = System.currentTimeMillis();
        // The count includes that first event, so three events give a count of 3 and getRunInfo
        // reports 1000 / 3 = 333.
        loadTimeCount++;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        // Clears all statistics so each playback is measured on its own.
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    /**
     * 手动上报错误信息
     *
     * @param observer 回调
     * @return j
     */
    protected j manualUpload(d_2<String> observer) {

        // Any failure while building the report is passed to the observer through onError, and the
        // method returns null instead of a subscription, so callers must handle null.
        try {
            // 构建数据
            UploadErrorMessage errorMessage = new UploadErrorMessage();
            errorMessage.errorMessage = new ErrorMessage();
            // The statistics summary becomes the error text; the request part carries only the
            // video URL.
            errorMessage.errorMessage.message = getRunInfo();
            Video video = getVideoPlayer().o();
            errorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
            errorMessage.requestMessage = MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "");

            // 调用公共方法进行上传
            return mErrorHandler.manualUpload(getActivity(), observer, errorMessage);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            observer.onError(e);
            return null;
        }
    }

    private String getRunInfo() {

        StringBuilder sb = new StringBuilder();
        // Guards against division by zero when no loading event occurred; integer division drops
        // the remainder.
        long averageLoadTime = loadTimeCount == 0 ? 0 : (totalLoadTime / loadTimeCount);
        sb.append("手动上报");
        sb.append("\n");
        sb.append("播放时长：");
        sb.append(getTime());
        sb.append("/");
        sb.append(getLength());
        sb.append("\n");
        sb.append("总花费加载时间：");
        sb.append(totalLoadTime);
        sb.append("\n");
        sb.append("加载次数: ");
        sb.append(loadTimeCount);
        sb.append("\n");
        sb.append("平均加载时间: ");
        sb.append(averageLoadTime);
        sb.append("\n");
        sb.append("平均加载速率: ");
        sb.append(averageLoadRate);
        sb.append("KB/S\n");

        // Besides being returned, the summary is also written to the debug log under TAG.
        Log.d(TAG, sb.toString());

        return sb.toString();
    }
}
