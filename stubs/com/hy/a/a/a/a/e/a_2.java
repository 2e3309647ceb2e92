package com.hy.a.a.a.a.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shared utility library's HTTP text helpers.
 */
public final class a_2 {

    private a_2() {
    }

    /** The response headers, one "name: value" line each; "" when there are none. */
    public static String a(HttpURLConnection connection) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            for (String value : header.getValue()) {
                text.append(header.getKey() == null ? "" : header.getKey() + ": ").append(value).append('\n');
            }
        }
        return text.toString();
    }

    /** The stream's bytes as UTF-8 text; "" when it cannot be read. */
    public static String a(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
