package com.garvotia.backend;

/*
 * Stand-in for the app's backend (Config.BASEURL), which can't be had here. A plain HTTP server on
 * this machine: it answers each request path with the JSON file of that path in the data folder its
 * starter names (/api/foo/bar -> <data>/api/foo/bar.json), answers 404 where there is none, accepts
 * uploads (PUT, as the object-storage client sends them), and keeps every request it received (path
 * and form fields) for whoever started it. It holds no logic of the real backend and no answers of
 * its own.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubBackend {

    /** One request as the backend received it. */
    public static class Request {
        public final String method;
        public final String path;
        /** Text form fields; a file part is kept as its file name. */
        public final Map<String, String> fields;

        Request(String method, String path, Map<String, String> fields) {
            this.method = method;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields;
        }
    }

    private final File dataDir;
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public StubBackend(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on a free port of this machine's loopback address. */
    public StubBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app, ending in '/'. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request received on this path, or null. */
    public synchronized Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> fields = parseFields(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            fields.putAll(parseUrlEncoded(query));
        }
        synchronized (this) {
            requests.add(new Request(exchange.getRequestMethod(), path, fields));
        }
        if ("PUT".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        File file = new File(dataDir, path.replaceAll("^/+", "") + ".json");
        byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseFields(String contentType, byte[] body) {
        if (contentType == null) {
            return new LinkedHashMap<>();
        }
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            return parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) {
            return new LinkedHashMap<>();
        }
        return parseMultipart(body, contentType.substring(b + 9).replace("\"", ""));
    }

    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return fields;
    }

    /** Splits a multipart body into parts; each text part's value, or a file part's file name. */
    private static Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = attribute(headers, "name");
            if (name == null) {
                continue;
            }
            String filename = attribute(headers, "filename");
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(name, filename != null ? filename
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
