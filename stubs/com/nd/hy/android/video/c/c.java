package com.nd.hy.android.video.c;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.video.engine.model.a_2;

/**
 * Stand-in for the video player's error log: writes a play error to android.util.Log.
 */
public final class c {

    private c() {
    }

    public static void a(Context context, a_2 error) {
        Log.w("VideoError", error.c() + "(" + error.b() + ")", error.d());
    }
}
