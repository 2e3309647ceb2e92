package com.nd.hy.android.hermes.assist.view.skin;

/**
 * Stand-in for the app framework's skin manager: holds whether the day skin is on.
 */
public final class SkinManager {

    private static boolean dayMode = true;

    private SkinManager() {
    }

    public static boolean isDayMode() {
        return dayMode;
    }

    public static void setDayMode(boolean day) {
        dayMode = day;
    }
}
