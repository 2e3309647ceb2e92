/*
 * Fetches one level of the user's collection tree from the server and turns the JSON reply into
 * CollectCataloge objects. execute builds a GET URL from Config.SERVER_URL, the catalog path, the
 * two constructor values and the access token from AuthProvider. It then checks for HTTP 200,
 * reads the whole body through read and maps each array element in order. The server address is
 * read on every call, so a change to Config.SERVER_URL applies to the next execute.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.hermes.frame.action.Action;
import com.up91.android.exercise.service.model.CollectCataloge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Asks the collection server for the children of a catalog (0 = top) that hold collected items of
 * a mark (-1 = all).
 */
public class GetCollectCatalogAction implements Action<ArrayList<CollectCataloge>> {

    private final int catalogId;
    private final int markResult;

    public GetCollectCatalogAction(int catalogId, int markResult) {
        this.catalogId = catalogId;
        this.markResult = markResult;
    }

    @Override
    public ArrayList<CollectCataloge> execute() throws Exception {
        // A missing token is sent as an empty token parameter rather than the text null. The token
        // is URL-encoded, while the two ints need no encoding.
        String token = AuthProvider.INSTANCE.getUserAccessToken();
        URL url = new URL(Config.SERVER_URL + Config.COLLECT_CATALOG_PATH + "?catalogId=" + catalogId
                + "&markResult=" + markResult + "&token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Any status other than 200 ends the call with an IOException carrying the code, and
            // no body is parsed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("collection server answered " + connection.getResponseCode());
            }
            // Every element must carry catalogId, title, count and expandAble. A missing or
            // mistyped key throws JSONException, and no partial list is returned. An empty array
            // gives an empty list.
            JSONArray array = new JSONArray(read(connection.getInputStream()));
            ArrayList<CollectCataloge> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                result.add(new CollectCataloge(item.getInt("catalogId"), item.getString("title"),
                        item.getInt("count"), item.getBoolean("expandAble")));
            }
            return result;
        } finally {
            // Runs on success and on every failure, so the connection is released even when
            // parsing throws.
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes the collected bytes as UTF-8 in
     * one go, so a character split across two chunks still decodes correctly. The stream is always
     * closed.
     */
    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
