package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Stand-in for the commons library's logger: writes to android.util.Log.
 */
public final class LogUtil {

    private static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
