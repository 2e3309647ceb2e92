package com.nd.hy.android.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.model.a_2;

/**
 * Stand-in for the video player's plug-in base: its view, its player, and the player events, which
 * do nothing unless a plug-in overrides them.
 */
public abstract class VideoPlugin {

    private final PluginContext context;
    private final View view;

    public VideoPlugin(PluginContext context, PluginEntry pluginEntry) {
        this.context = context;
        this.view = pluginEntry.getLayoutId() == 0 ? null
                : LayoutInflater.from(context.getActivity()).inflate(pluginEntry.getLayoutId(), null);
    }

    public Activity getActivity() {
        return context.getActivity();
    }

    public Context getContext() {
        return context.getActivity();
    }

    public String getAppId() {
        return context.getAppId();
    }

    public VideoPlayer getVideoPlayer() {
        return context.getPlayer();
    }

    public Video getVideo() {
        return getVideoPlayer().o();
    }

    public View findViewById(int id) {
        return view == null ? null : view.findViewById(id);
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Plays the current video again from the position. */
    public void replay(long position) {
        getVideoPlayer().play(position);
    }

    /** Plays the current video again from the position after an error. */
    public void retryPlay(long position) {
        getVideoPlayer().play(position);
    }

    /** Played position of the current video, in ms. */
    public long getTime() {
        return getVideoPlayer().getTime();
    }

    /** Length of the current video, in ms. */
    public long getLength() {
        return getVideo() == null ? 0 : getVideo().getLength();
    }

    public void onCreated() {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoFinish(VideoState videoState) {
    }

    public void onPlayError(VideoState videoState, a_2 error) {
    }

    public void onPlayErrorFinish(a_2 error) {
    }

    public void onVideoPositionChanged() {
    }

    public void onVideoLoading(float percent) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    public boolean onBeforeAppDestroy() {
        return false;
    }
}
