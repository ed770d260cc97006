/**
 * Stand-in for the app's SDK server (not the real server): a small JDK HttpServer answering
 * GET /sdk/config and GET /sdk/exit_ad_config from class-path JSON files, and recording the bodies
 * of POST /sdk/dot and POST /sdk/report. Anything else is 404.
 */
package com.to.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
    private final HttpServer mServer;
    private final List<String> mReceived = new CopyOnWriteArrayList<>();

    private SdkServer(HttpServer server) {
        mServer = server;
        mServer.createContext("/", this::handle);
    }

    /** Binds to the host and port of baseUrl (e.g. "http://localhost:18765/") and starts serving. */
    public static SdkServer start(String baseUrl) {
        URI uri = URI.create(baseUrl);
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        try {
            SdkServer server = new SdkServer(
                    HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0));
            server.mServer.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start SDK server at " + baseUrl, e);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Every POST body received, in order. */
    public List<String> received() {
        return mReceived;
    }

    public static void main(String[] args) {
        start(args[0]);
        System.out.println("SDK server listening at " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && "/sdk/config".equals(path)) {
                sendResource(exchange, "/sdk_config.json");
            } else if ("GET".equals(method) && "/sdk/exit_ad_config".equals(path)) {
                sendResource(exchange, "/exit_ad_config.json");
            } else if ("POST".equals(method) && "/sdk/dot".equals(path)) {
                record(exchange, "dot");
            } else if ("POST".equals(method) && "/sdk/report".equals(path)) {
                record(exchange, "report");
            } else {
                send(exchange, 404, "{\"code\":404}");
            }
        } finally {
            exchange.close();
        }
    }

    private void record(HttpExchange exchange, String kind) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        mReceived.add(body);
        System.out.println("SDK server got " + kind + ": " + body);
        send(exchange, 200, "{\"code\":0}");
    }

    private void sendResource(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream(name)) {
            if (in == null) {
                System.out.println("SDK server: " + name + " not on the class path");
                send(exchange, 404, "{\"code\":404}");
                return;
            }
            send(exchange, 200, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
