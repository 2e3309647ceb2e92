package com.nd.hy.android.video.core;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.a.h;
import com.nd.hy.android.video.core.a.k;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the video player's event hub of one app: the plug-ins registered for it and the
 * events they send each other.
 */
public class a_2 {

    private static final Map<String, a_2> HUBS = new HashMap<>();

    private final List<VideoPlugin> plugins = new ArrayList<>();

    /** The hub of the app. */
    public static synchronized a_2 b(String appId) {
        a_2 hub = HUBS.get(appId);
        if (hub == null) {
            hub = new a_2();
            HUBS.put(appId, hub);
        }
        return hub;
    }

    /** Adds a plug-in the host has made and tells it that it is created. */
    public void register(VideoPlugin plugin) {
        plugins.add(plugin);
        plugin.onCreated();
    }

    public List<VideoPlugin> plugins() {
        return plugins;
    }

    public void onVideoError(UploadErrorMessage errorMessage) {
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof h) {
                ((h) plugin).onVideoError(errorMessage);
            }
        }
    }

    /** An unforced try becomes forced for a plug-in whose onBeforeTryPlay says so. */
    public void onTryPlay(Video video, long position, boolean forceTry) {
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof k) {
                k tryPlay = (k) plugin;
                tryPlay.onTryPlay(video, position, forceTry || tryPlay.onBeforeTryPlay(video, position));
            }
        }
    }

    /** The player takes the play list anew. */
    public void onReload(List<Video> videos) {
        if (!plugins.isEmpty()) {
            plugins.get(0).getVideoPlayer().reload(videos);
        }
    }

    /** Playback ends on an error. */
    public void a(com.nd.hy.android.video.engine.model.a_2 error) {
        for (VideoPlugin plugin : plugins) {
            plugin.onPlayErrorFinish(error);
        }
    }
}
