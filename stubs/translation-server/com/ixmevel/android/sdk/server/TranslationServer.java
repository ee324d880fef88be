// Stand-in for the over-the-air translation service the Phrase SDK (com.ixmevel.android.sdk) downloads from; serves <locale>.json files of a folder on 127.0.0.1.
package com.ixmevel.android.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Answers GET /{distribution}/{environment}/{locale} with {folder}/{locale}.json and an ETag made
 * from its bytes; 304 when If-None-Match names that ETag, 404 when the file is absent.
 * Run: java stubs/translation-server/com/ixmevel/android/sdk/server/TranslationServer.java [port] [folder]
 */
public final class TranslationServer implements Closeable {

    public static final int DEFAULT_PORT = 8787;

    private final HttpServer server;

    /** Port 0 takes a free port; see {@link #getPort()}. */
    public TranslationServer(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1) + ".json");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String etag = "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/translation-server/translations");
        new TranslationServer(port, folder);
        System.out.println("Translations of " + folder + " on http://127.0.0.1:" + port);
    }
}
