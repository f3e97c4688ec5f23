/*
 * Stand-in for the app's content server, which can't be had here: a small HTTP server on
 * 127.0.0.1 serving a data folder, for the start and the tests (never part of the app). Any method:
 *   maps/api/getConfig?package=P  the file config/P.json
 *   maps/api/getMaps?type=T       the entries of maps.json whose "type" is T, as a JSON array
 *   any other path                the file at that path under the folder (404 when missing)
 * Alone: ContentServer [folder] [port]
 */
package com.draneren.block.resource.mcpe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts serving as soon as it is built, on the loopback address, with one handler for every path;
 * useInApp repoints AppConfig at it and stop ends it at once. Each request drains its body, picks
 * a reply by path, and turns any exception or missing file into a bodiless 404.
 */
public class ContentServer {
    private final File root;
    private final HttpServer server;

    public ContentServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Points the app at this server. */
    public void useInApp() {
        AppConfig.baseUrl = baseUrl();
        AppConfig.mapsUrl = baseUrl() + "maps/";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body;
        try {
            if (path.equals("/maps/api/getConfig")) {
                body = file("config/" + query.get("package") + ".json");
            } else if (path.equals("/maps/api/getMaps")) {
                body = maps(query.get("type"));
            } else {
                body = file(path);
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private byte[] file(String path) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        // The canonical path keeps a request such as /../x from reading outside the folder, and a
        // directory also gives null.
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) return null;
        return Files.readAllBytes(file.toPath());
    }

    private byte[] maps(String type) throws Exception {
        byte[] all = file("maps.json");
        if (all == null) return null;
        JSONArray entries = new JSONArray(new String(all, StandardCharsets.UTF_8));
        JSONArray selected = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString("type").equals(type)) selected.put(entry);
        }
        return selected.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ContentServer server = new ContentServer(folder, port);
        System.out.println("Serving " + folder + " at " + server.baseUrl());
    }
}
