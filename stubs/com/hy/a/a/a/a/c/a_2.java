package com.hy.a.a.a.a.c;

import android.util.Log;

/**
 * Stand-in for the shared utility library's logger: writes to android.util.Log.
 */
public final class a_2 {

    private static final String TAG = "Log";

    private a_2() {
    }

    public static void a(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void a(Object source, String message) {
        Log.d(source.getClass().getSimpleName(), message);
    }
}
