// Stands for the user's Xtream portal and for the panel server, which can't be had here: a small
// HTTP server on 127.0.0.1 that answers their endpoints from the files under stubs/server/data.
// Run from the project's root: java stubs/server/StubServer.java PORT
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
    static final Path DATA = Path.of("stubs/server/data");
    static final Properties ACCOUNT = new Properties();

    public static void main(String[] args) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA.resolve("account.properties"))) {
            ACCOUNT.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", StubServer::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        String[] answer = answer(path, query, exchange.getRequestHeaders().getFirst("Authorization"));
        byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The status and body for one request. */
    static String[] answer(String path, Map<String, String> query, String authorization) throws IOException {
        if (path.equals("/player_api.php") || path.equals("/xmltv.php")) {
            if (!ACCOUNT.getProperty("username").equals(query.get("username")) || !ACCOUNT.getProperty("password").equals(query.get("password"))) {
                return new String[] {"401", "{\"user_info\":{\"auth\":0}}"};
            }
            if (path.equals("/xmltv.php")) {
                return new String[] {"200", Files.readString(DATA.resolve("portal/xmltv.xml"))};
            }
            Path file = DATA.resolve("portal/" + query.get("action") + ".json");
            return Files.exists(file) ? new String[] {"200", list(file, Map.of("category_id", query.getOrDefault("category_id", "")))} : new String[] {"404", "[]"};
        }
        if (path.equals("/app/update")) {
            // the newest release of the app, when it is newer than the version asked
            int asked = Integer.parseInt(query.get("version"));
            return new String[] {"200", lines(DATA.resolve("panel/releases.json"), Map.of("app", query.get("app")))
                    .filter(line -> version(line) > asked).max(Comparator.comparingInt(StubServer::version)).orElse("{}")};
        }
        if (!("Bearer " + ACCOUNT.getProperty("token")).equals(authorization)) {
            return new String[] {"401", "{\"error\":\"Unauthorized\"}"};
        }
        if (path.equals("/vpns/config")) {
            Path file = DATA.resolve("panel/vpn-" + query.get("id") + ".ovpn");
            return Files.exists(file) ? new String[] {"200", Files.readString(file)} : new String[] {"404", "No such VPN"};
        }
        Path file = DATA.resolve("panel" + path + ".json");
        if (!Files.exists(file)) {
            return new String[] {"404", "{\"error\":\"Not found\"}"};
        }
        String body = Files.readString(file);
        return new String[] {"200", body.startsWith("[") ? list(file, query) : body};
    }

    /** The entries of a list file (one JSON object a line) whose fields equal every given parameter. */
    static String list(Path file, Map<String, String> filters) throws IOException {
        return lines(file, filters).collect(Collectors.joining(",\n", "[\n", "\n]"));
    }

    static Stream<String> lines(Path file, Map<String, String> filters) throws IOException {
        return Files.readAllLines(file).stream().map(String::strip).filter(line -> line.startsWith("{"))
                .map(line -> line.endsWith(",") ? line.substring(0, line.length() - 1) : line)
                .filter(line -> filters.entrySet().stream().allMatch(filter -> filter.getValue().isEmpty() || has(line, filter.getKey(), filter.getValue())));
    }

    /** Whether the JSON object on line has the field with that value, as a string or a number. */
    static boolean has(String line, String field, String value) {
        String key = "\"" + field + "\":";
        return line.contains(key + "\"" + value + "\"") || line.contains(key + value + ",") || line.contains(key + value + "}");
    }

    static int version(String line) {
        return Integer.parseInt(line.replaceAll(".*\"version\":(\\d+).*", "$1"));
    }
}
