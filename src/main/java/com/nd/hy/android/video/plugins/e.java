/*
 * A stateless Action1 that prints each Throwable's stack trace. a always returns the one shared
 * instance, so no new object is made per use.
 */
package com.nd.hy.android.video.plugins;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.functions.Action1;

/**
 * The error callback of VideoErrorStrategyPlugin.finishDelay.
 */
final class e implements Action1<Throwable> {

    private static final e INSTANCE = new e();

    static Action1<Throwable> a() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }
}
