package com.hy.a.a.a.a.a;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the shared utility library's stack trace text.
 */
public final class a_2 {

    private a_2() {
    }

    /** The throwable's stack trace as text, cut to at most maxLength characters; "" for null. */
    public static String a(Throwable throwable, int maxLength) {
        if (throwable == null) {
            return "";
        }
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        String trace = text.toString();
        return trace.length() > maxLength ? trace.substring(0, maxLength) : trace;
    }
}
