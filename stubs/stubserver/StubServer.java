/*
 * Stand-in for the outside content, live coverage, comment-count and scores APIs.
 * A small local HTTP server that serves files from a folder: GET /a/b/c answers with the file
 * <root>/a/b/c when there is one (e.g. an image), else with <root>/a/b/c.json (200,
 * application/json), anything else with 404.
 *
 * Run: java stubs/stubserver/StubServer.java [port] [root]   (defaults: 8080, stubs/server-data)
 * Tests: StubServer.start(0, root) and read getAddress().getPort() from the returned server.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer {

    private StubServer() {
    }

    /**
     * Starts a server on 127.0.0.1 at the given port (0 picks a free one) serving files below root.
     */
    public static HttpServer start(int port, Path root) throws IOException {
        Path base = root.toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, base);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path base) throws IOException {
        String method = exchange.getRequestMethod();
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(exchange, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8), method);
            return;
        }
        Path file = resolve(base, exchange.getRequestURI().getPath());
        if (file == null || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8), method);
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".json") ? "application/json; charset=utf-8" : URLConnection.guessContentTypeFromName(name);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file), method);
    }

    /**
     * Maps "/a/b/c" to base/a/b/c when that file exists, else to base/a/b/c.json; null when the
     * path is empty or leaves base.
     */
    private static Path resolve(Path base, String path) {
        String relative = path == null ? "" : path.replaceAll("^/+|/+$", "");
        if (relative.isEmpty()) {
            return null;
        }
        Path file = base.resolve(relative).normalize();
        if (!Files.isRegularFile(file)) {
            file = base.resolve(relative + ".json").normalize();
        }
        return file.startsWith(base) ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body, String method)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(method);
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        System.out.println(method + " " + exchange.getRequestURI() + " -> " + status);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/server-data");
        HttpServer server = start(port, root);
        System.out.println("Stub server on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ serving " + root.toAbsolutePath());
    }
}
