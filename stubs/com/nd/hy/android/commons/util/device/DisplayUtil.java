package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * Stand-in for the commons library's display helper.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
