// Stand-in for the ad backend (the server StrategyManager fetches the app strategy from), for runs/tests here.
package com.anythink.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A tiny HTTP server on 127.0.0.1. Every GET of /strategy answers with the strategy JSON file that
 * the system property "ap.backend.strategy" names (read at each request), or 404 when it is unset or
 * missing.
 */
public final class AdBackendServer {
    private static String url;

    /** Starts the server once and returns the strategy URL, e.g. for "ap.strategy.url". */
    public static synchronized String start() throws IOException {
        if (url != null) {
            return url;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/strategy", exchange -> {
            String file = System.getProperty("ap.backend.strategy");
            Path path = file == null ? null : Paths.get(file);
            byte[] body = path != null && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/strategy";
        return url;
    }
}
