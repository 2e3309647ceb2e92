/*
 * Decides what happens when video playback fails: retry from the last position, reload, or show
 * the error and end playback. onPlayError passes the error, the video and the player state to a
 * lazily created handler, with this plugin as the callback target, which implements retryPlay,
 * reloadPlay, errorFinish and onPlayErrorFinish. Retries are capped by engine type, at five for
 * the ORIGINAL engine and three otherwise, and use one counter that is reset on each play start.
 * Every play error is also turned into an upload report with code 1005 and passed to onVideoError
 * on the object obtained for this app id.
 */
package com.nd.hy.android.video.plugins;

import android.widget.TextView;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.a.k;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c_2;

/**
 * Video <br>
 * 视频播放遇到错误的处理策略
 *
 */
public class VideoErrorStrategyPlugin extends VideoPlugin
        implements com.nd.hy.android.video.b.a_2.a_3, k {

    /**
     * Stays null until getPlayErrorHandler first creates it, so always go through that method
     * rather than the field.
     */
    private com.nd.hy.android.video.b.a_2 mPlayErrorHandler;
    /**
     * Shared by retryPlay and onBeforeTryPlay, so attempts from both count toward one cap. It
     * starts again from 0 each time playback starts.
     */
    private int mErrorTryCount = 0;
    private TextView mTvErrorDesc;
    /**
     * Retry caps, chosen by getMaxTryCount from the current engine type.
     */
    private static final int ORIGINAL_TRY_MAX_COUNT = 5;
    private static final int VLC_TRY_MAX_COUNT = 3;

    public VideoErrorStrategyPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mTvErrorDesc = (TextView) findViewById(R.id.error_desc);
        // The error view starts hidden and is shown only by onPlayErrorFinish.
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mErrorTryCount = 0;
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);

        Video video = getVideo();
        if (video == null) {
            return;
        }

        // Requests a non-forced try from the last position. This class's own onTryPlay replays
        // only when forceTry is true, so it does nothing itself here.
        com.nd.hy.android.video.core.a_2.b(getAppId())
                .onTryPlay(video, video.getLastPosition(), false);
    }

    @Override
    public void onPlayError(VideoState videoState, com.nd.hy.android.video.engine.model.a_2 error) {
        super.onPlayError(videoState, error);

        Video video = getVideo();
        if (video == null) {
            return;
        }

        com.nd.hy.android.video.c.c.a(getContext(), error);
        // This plugin is passed as the callback target together with the error, the video and the
        // player's p() value.
        getPlayErrorHandler()
                .a(error, video, getVideoPlayer().p(), this);

        // ====== 上传错误信息 ======
        uploadErrorInfo(getVideo(), error);
    }

    public boolean onBeforeTryPlay(Video video, long position) {
        // True only when the last position differs from the length by more than 1500 and the
        // counter is below the cap. The counter rises only when the first test passes, and the old
        // value is compared. With a cap of 5, counts 0 to 4 pass, and at 5 the method returns
        // false but still raises the count to 6.
        return Math.abs(video.getLastPostitionBack() - video.getLength()) > 1500L
                && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onTryPlay(Video video, long position, boolean forceTry) {

        // Non-forced tries are ignored here; only forced ones restart from the given position.
        if (forceTry) {
            replay(position);
            com.hy.a.a.a.a.c.a_2.a(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onPlayErrorFinish(com.nd.hy.android.video.engine.model.a_2 error) {
        // Shows the error description, then ends playback 3000 ms later through finishDelay, which
        // leaves time to read it.
        setDesc(error);
        show();
        finishDelay(3000L);
    }

    /**
     * 重试播放
     * <br>
     * 未超过最大重试次数时从上次播放位置重新播放，否则结束播放
     */
    @Override
    public void retryPlay(com.nd.hy.android.video.engine.model.a_2 error) {
        // The counter rises even when no video is present, so that attempt still counts. With a
        // cap of 3, the errors seen at counts 0, 1 and 2 retry, and the fourth error calls
        // errorFinish.
        if (mErrorTryCount < getMaxTryCount()) {
            mErrorTryCount++;

            if (getVideo() != null) {
                retryPlay(getVideo().getLastPosition());
                com.hy.a.a.a.a.c.a_2.a(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
            }

        } else {
            errorFinish(error);
        }
    }

    @Override
    public void reloadPlay(com.nd.hy.android.video.engine.model.a_2 error, List<Video> videos) {
        com.nd.hy.android.video.core.a_2.b(getAppId()).onReload(videos);
    }

    @Override
    public void errorFinish(com.nd.hy.android.video.engine.model.a_2 error) {
        com.nd.hy.android.video.core.a_2.b(getAppId()).a(error);
    }

    private void setDesc(com.nd.hy.android.video.engine.model.a_2 error) {
        // If either is null, the earlier text stays.
        if (mTvErrorDesc != null && error != null) {
            mTvErrorDesc.setText(error.c());
        }
    }

    private int getMaxTryCount() {
        // Read on every check, so a change of engine changes the cap for the next check.
        return EngineType.ORIGINAL == com.nd.hy.android.video.engine.d.a()
                ? ORIGINAL_TRY_MAX_COUNT
                : VLC_TRY_MAX_COUNT;
    }

    public com.nd.hy.android.video.b.a_2 getPlayErrorHandler() {
        if (mPlayErrorHandler == null) {
            mPlayErrorHandler = new com.nd.hy.android.video.b.a_2(getContext());
        }
        return mPlayErrorHandler;
    }

    // ====================================================================
    // 错误上传
    // ====================================================================

    private void uploadErrorInfo(Video video, com.nd.hy.android.video.engine.model.a_2 error) {

        // Code 1005 with a message joining error.c() and error.b() in parentheses, and a cause
        // built from error.d() through a_2.a with 1000. The request part carries only the video
        // URL. onPlayError checks the video for null before calling this.
        UploadErrorMessage errorMessage = UploadErrorMessage.builder()
                .errorMessage(ErrorMessage
                        .builder()
                        .code(1005)
                        .message(error.c() + "(" + error.b() + ")")
                        .cause(com.hy.a.a.a.a.a.a_2.a(error.d(), 1000))
                        .build())
                .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO,
                        video.getTitle(),
                        video.getVideoId(),
                        video.getVideoUrl()))
                .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", ""))
                .build();

        com.nd.hy.android.video.core.a_2.b(getAppId()).onVideoError(errorMessage);
    }

    private void finishDelay(long delay) {
        // Waits the given number of milliseconds, then the subscription calls endPlayback.
        c_2.b(delay, TimeUnit.MILLISECONDS).a(rx.a.b.a_2.a())
                .a(d.a(this), e.a());
    }

    // Called from the delayed subscription in finishDelay
    final void endPlayback(Long aLong) {
        getVideoPlayer().m();
    }
}
