package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * Stand-in for the app framework's holder of the application context; AssistActivity sets it.
 */
public final class AppContextUtil {

    private static Context context;

    private AppContextUtil() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
