// Stand-in for the truemd.in medicine API (http://www.truemd.in/api/), which can't be reached here.
// It answers medicine_suggestions.json, medicine_details.json and medicine_alternatives.json, GET and POST alike,
// from medicines.tsv beside this file; it does not check the key. From the project's root:
// java stubs/truemd/TrueMdServer.java PORT
package truemd;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrueMdServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    // Starts the stand-in on 127.0.0.1; port 0 takes a free one.
    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/truemd/medicines.tsv"))) {
            rows.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> answer(exchange, rows));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String id = query.getOrDefault("id", "").trim();
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        String[] header = rows.get(0);
        String[] medicine = null;
        for (String[] row : rows.subList(1, rows.size())) {
            if (row[0].equalsIgnoreCase(id)) {
                medicine = row;
            }
        }
        String path = exchange.getRequestURI().getPath();
        StringBuilder list = new StringBuilder();
        String body = null;
        if (!id.isEmpty() && path.endsWith("/medicine_suggestions.json")) {
            for (String[] row : rows.subList(1, rows.size())) {
                if (row[0].toLowerCase().startsWith(id.toLowerCase()) && limit-- > 0) {
                    list.append(list.length() > 0 ? "," : "").append("{\"suggestion\":\"").append(row[0]).append("\"}");
                }
            }
            body = "{\"suggestions\":[" + list + "]}";
        } else if (medicine != null && path.endsWith("/medicine_details.json")) {
            String[] names = medicine[12].split(" \\+ "), strengths = medicine[13].split(" \\+ ");
            for (int i = 0; i < names.length; i++) {
                list.append(i > 0 ? "," : "").append("{\"name\":\"").append(names[i]).append("\",\"strength\":\"").append(strengths[i]).append("\"}");
            }
            body = "{\"medicine\":" + fields(header, medicine) + ",\"constituents\":[" + list + "]}";
        } else if (medicine != null && path.endsWith("/medicine_alternatives.json")) {
            for (String[] row : rows.subList(1, rows.size())) {
                if (row != medicine && row[11].equals(medicine[11]) && limit-- > 0) {
                    list.append(list.length() > 0 ? "," : "").append(fields(header, row));
                }
            }
            body = "{\"medicine_alternatives\":[" + list + "]}";
        }
        int status = body != null ? 200 : id.isEmpty() ? 400 : 404;
        byte[] bytes = (body != null ? "{\"response\":" + body + "}" : "").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // The medicine's fields as JSON: numbers bare, the rest quoted; the constituent's columns left out.
    private static String fields(String[] header, String[] row) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < 12; i++) {
            String value = row[i].matches("-?[0-9.]+") ? row[i] : "\"" + row[i] + "\"";
            json.append(i > 0 ? "," : "").append('"').append(header[i]).append("\":").append(value);
        }
        return json.append("}").toString();
    }
}
