// Backend stand-in: a small local HTTP server in place of the app's streaming backend (run: java stubs/Backend.java [port]).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Also the billing stand-in: it records payment requests and never marks a device paid. */
public class Backend {
    static final int TRIAL_SECONDS = 300;
    static final Map<String, Integer> trials = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        boolean post = exchange.getRequestMethod().equals("POST");
        int code = 200;
        String body;
        String resource = path.length > 1 ? path[1] : "";
        String id = path.length > 2 ? path[2] : "";
        if (resource.equals("content")) {
            body = content();
        } else if (resource.equals("trial") && !id.isEmpty()) {
            int seconds = post ? Integer.parseInt(query.getOrDefault("seconds", "0")) : 0;
            trials.putIfAbsent(id, TRIAL_SECONDS);
            body = trial(trials.compute(id, (device, left) -> Math.max(0, left - seconds)));
        } else if (resource.equals("stream") && !id.isEmpty()) {
            Matcher channel = Pattern.compile("\"id\": *\"" + Pattern.quote(id) + "\"[^}]*\"url\": *\"([^\"]+)\"").matcher(content());
            String device = query.getOrDefault("device", "");
            if (!channel.find()) {
                code = 404;
                body = "{\"error\":\"unknown channel\"}";
            } else if (trials.getOrDefault(device, TRIAL_SECONDS) <= 0) {
                code = 402;
                body = trial(0);
            } else {
                body = "{\"url\":\"" + channel.group(1) + "\"}";
            }
        } else if (resource.equals("pay") && post && !id.isEmpty()) {
            System.out.println("Payment request: device " + id + ", plan " + query.get("plan") + ", phone " + query.get("phone"));
            body = "{\"status\":\"PENDING\"}";
        } else {
            code = 404;
            body = "{\"error\":\"not found\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String trial(int secondsLeft) {
        return "{\"subscribed\":false,\"secondsLeft\":" + secondsLeft + "}";
    }

    static String content() throws IOException {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return Pattern.compile("\"startTime\": *(\\d+)").matcher(Files.readString(Path.of("stubs/content.json")))
            .replaceAll(m -> "\"startTime\": " + (midnight + Long.parseLong(m.group(1)) * 60_000));
    }
}
