package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * Stand-in for the SmartCan commons logger that IMFileUtils finds by reflection: writes to
 * android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
