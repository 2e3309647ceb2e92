/*
 * An Action1 that forwards each Long it receives to endPlayback on the VideoErrorStrategyPlugin it
 * was built with. Instances come only from the static factory a, because the constructor is
 * private.
 */
package com.nd.hy.android.video.plugins;

import rx.functions.Action1;

/**
 * The timer callback of VideoErrorStrategyPlugin.finishDelay.
 */
final class d implements Action1<Long> {

    private final VideoErrorStrategyPlugin plugin;

    private d(VideoErrorStrategyPlugin plugin) {
        this.plugin = plugin;
    }

    static Action1<Long> a(VideoErrorStrategyPlugin plugin) {
        return new d(plugin);
    }

    @Override
    public void call(Long aLong) {
        plugin.endPlayback(aLong);
    }
}
