/*
 * Stand-in for the sensor server that the ADC device feeds, which can't be had here. It answers
 * the app's one request from a file of readings:
 *
 *   java stubs/sensor-server/SensorServer.java <readings.csv> [port]      (port 8080 unless given)
 *
 * GET /api/sensor-data?startTime="yyyy-MM-dd HH:mm:ss"&endTime="yyyy-MM-dd HH:mm:ss" returns, as a
 * JSON array oldest first, the readings whose date lies within [startTime, endTime]. The file holds
 * one reading a line, "yyyy-MM-dd HH:mm:ss,adc0,adc1,adc2,adc3,adc4,adc5", and is read again for
 * every request, so lines appended while the server runs are served. All times are Asia/Shanghai.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorServer {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java SensorServer.java <readings.csv> [port]");
            System.exit(2);
        }
        Path readings = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/api/sensor-data", exchange -> {
            try {
                answer(exchange, readings);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("Serving " + readings + " on port " + port);
    }

    private static void answer(HttpExchange exchange, Path readings) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = parseTime(query.get("startTime"));
            end = parseTime(query.get("endTime"));
        } catch (DateTimeParseException | NullPointerException e) {
            send(exchange, 400, "{\"error\":\"startTime and endTime must be \\\"yyyy-MM-dd HH:mm:ss\\\"\"}");
            return;
        }

        List<String[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(readings, StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            String[] fields = line.trim().split("\\s*,\\s*");
            LocalDateTime date = LocalDateTime.parse(fields[0], FORMAT);
            if (!date.isBefore(start) && !date.isAfter(end)) {
                found.add(fields);
            }
        }
        found.sort((a, b) -> a[0].compareTo(b[0]));

        StringBuilder json = new StringBuilder("[");
        for (String[] fields : found) {
            long createdAt = LocalDateTime.parse(fields[0], FORMAT).atZone(ZONE).toInstant().toEpochMilli();
            json.append(json.length() > 1 ? "," : "").append("{\"createdAt\":").append(createdAt);
            for (int i = 0; i < 6; i++) {
                json.append(",\"adc").append(i).append("\":").append(Integer.parseInt(fields[i + 1]));
            }
            json.append(",\"date\":\"").append(fields[0]).append("\"}");
        }
        send(exchange, 200, json.append("]").toString());
    }

    /** Takes a time with or without the double quotes that the app wraps it in. */
    private static LocalDateTime parseTime(String value) {
        return LocalDateTime.parse(value.replace("\"", "").trim(), FORMAT);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
