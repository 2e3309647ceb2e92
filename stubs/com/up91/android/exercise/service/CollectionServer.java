/*
 * Reads the data file once when built, then answers each request on the JDK HttpServer, which
 * starts in the constructor. A wrong token gives 401 and a catalogId or markResult that is not a
 * number gives 400. Otherwise children counts each matching item under the path part just after
 * the parent.
 */
package com.up91.android.exercise.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the collection server of the exercise service, on this machine's loopback.
 * GET /collections/catalogs?catalogId=P&markResult=M&token=T answers, as a JSON array, the child
 * catalogs of P (0 = top) that hold collected items of mark M (-1 = all), each with its count and
 * whether it has deeper catalogs. The items come from a tab-separated data file: item id, mark,
 * then the catalog path as id:title parts joined by '/', top level first.
 * Run: java -cp target/classes com.up91.android.exercise.service.CollectionServer PORT FILE TOKEN
 */
public class CollectionServer {

    private final HttpServer server;
    private final List<String[]> items = new ArrayList<>();
    private final String token;

    public CollectionServer(int port, File data, String token) throws IOException {
        this.token = token;
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                items.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/collections/catalogs", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!token.equals(query.get("token"))) {
            reply(exchange, 401, "{\"message\":\"not signed in\"}");
            return;
        }
        int parent;
        int mark;
        try {
            parent = Integer.parseInt(query.getOrDefault("catalogId", "0"));
            mark = Integer.parseInt(query.getOrDefault("markResult", "-1"));
        } catch (NumberFormatException e) {
            reply(exchange, 400, "{\"message\":\"bad number\"}");
            return;
        }
        reply(exchange, 200, children(parent, mark));
    }

    /** Children of the parent holding items of the mark, in the order the file first names them. */
    private String children(int parent, int mark) {
        Map<String, int[]> found = new LinkedHashMap<>();
        for (String[] item : items) {
            if (mark != -1 && mark != Integer.parseInt(item[1])) {
                continue;
            }
            String[] path = item[2].split("/");
            // For example, with the path 3:A/7:B/9:C, parent 7 counts 9:C, which is not
            // expandable, and parent 0 counts 3:A, which is.
            int at = parent == 0 ? 0 : -1;
            for (int i = 0; at < 0 && i < path.length; i++) {
                if (path[i].startsWith(parent + ":")) {
                    at = i + 1;
                }
            }
            if (at < 0 || at >= path.length) {
                continue;
            }
            int[] entry = found.computeIfAbsent(path[at], k -> new int[2]);
            entry[0]++;
            if (at + 1 < path.length) {
                entry[1] = 1;
            }
        }
        StringBuilder json = new StringBuilder("[");
        for (Map.Entry<String, int[]> child : found.entrySet()) {
            String[] idTitle = child.getKey().split(":", 2);
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"catalogId\":").append(idTitle[0])
                    .append(",\"title\":\"").append(idTitle[1].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"count\":").append(child.getValue()[0])
                    .append(",\"expandAble\":").append(child.getValue()[1] == 1)
                    .append('}');
        }
        return json.append(']').toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        CollectionServer server = new CollectionServer(Integer.parseInt(args[0]), new File(args[1]), args[2]);
        System.out.println("collection server on port " + server.getPort());
    }
}
