package com.nd.hy.android.video.engine.model;

/**
 * Stand-in for the video player's play error: its code, text and cause.
 */
public class a_2 {

    private final int code;
    private final String text;
    private final Throwable cause;

    public a_2(int code, String text, Throwable cause) {
        this.code = code;
        this.text = text;
        this.cause = cause;
    }

    public int b() {
        return code;
    }

    public String c() {
        return text;
    }

    public Throwable d() {
        return cause;
    }
}
