package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;

import com.nd.hy.android.commons.util.device.AndroidUtil;

/**
 * Stand-in for the app framework's screen helper.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        return AndroidUtil.getScreenSize(activity);
    }
}
