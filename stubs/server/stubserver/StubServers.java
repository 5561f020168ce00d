/*
 * Starts the stand-ins for the two servers that the app calls and that can't be had here: the
 * app's own category service (CategoryService) and the YouTube Data API v3 (YouTubeDataApi), on one
 * free loopback port, answering from the files of stubs/data.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServers {
    public static final String CATEGORY_PATH = "/service/categories";
    public static final String YOUTUBE_PATH = "/youtube/v3/";

    /**
     * Starts both services and returns the address they answer under, "http://127.0.0.1:port".
     */
    public static String start(String dataDir) throws Exception {
        return start(dataDir, 0);
    }

    /**
     * As start(dataDir), on the given port of this machine.
     */
    public static String start(String dataDir, int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CATEGORY_PATH, new CategoryService(dataDir + "/categories.xml"));
        server.createContext(YOUTUBE_PATH, new YouTubeDataApi(dataDir + "/videos.tsv"));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The query's parameters and, for a form POST, the form's, decoded.
     */
    static Map<String, String> parameters(HttpExchange exchange) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), parameters);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        decode(body.toString("UTF-8"), parameters);
        return parameters;
    }

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
