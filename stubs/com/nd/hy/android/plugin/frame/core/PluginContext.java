package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;

import com.nd.hy.android.video.VideoPlayer;

/**
 * Stand-in for the plug-in host's context: the activity, app id and player a plug-in works in.
 */
public class PluginContext {

    private final Activity activity;
    private final String appId;
    private final VideoPlayer player;

    public PluginContext(Activity activity, String appId, VideoPlayer player) {
        this.activity = activity;
        this.appId = appId;
        this.player = player;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public VideoPlayer getPlayer() {
        return player;
    }
}
