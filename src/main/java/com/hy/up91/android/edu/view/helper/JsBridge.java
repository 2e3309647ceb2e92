/*
 * Holds the Activity it was created with and declares no methods of its own.
 */
package com.hy.up91.android.edu.view.helper;

import android.app.Activity;

/**
 * The object that web pages reach under the name "JSBridge".
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }
}
