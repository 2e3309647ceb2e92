package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

/**
 * Stand-in for the app framework's display helper.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return com.nd.hy.android.commons.util.device.DisplayUtil.dpToPx(context, dp);
    }
}
