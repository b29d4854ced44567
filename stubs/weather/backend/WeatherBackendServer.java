// Stand-in for the weather backend (the server BKApiService calls), for runs/tests here.
package weather.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 answering the BKApiService paths in the BKApiResult envelope
 * {code, message, data} from a data directory. Settings (system properties): weather.backend.port
 * (0 or unset: any free port, read at start), weather.backend.data (the data directory) and
 * weather.backend.window (the windowEnable rule: "*" or the appSources it is on for, comma-separated;
 * unset: off), both read at each request. The data directory holds weather/&lt;cityCode or
 * cityName&gt;.json (a BKWeather record) and config/&lt;configKey&gt;-&lt;appSource&gt;-&lt;channelName&gt;.json
 * (a BKUpdateBean); feedback is stored as feedback/&lt;id&gt;.json.
 */
public final class WeatherBackendServer {
    private static String url;

    /** Starts the server once and returns its base URL, e.g. for "weather.base.url". */
    public static synchronized String start() throws IOException {
        if (url != null) {
            return url;
        }
        int port = Integer.getInteger("weather.backend.port", 0);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", WeatherBackendServer::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File dir = new File(System.getProperty("weather.backend.data", "."));
        JsonObject answer;
        if (path.endsWith("/weather/getWeather.json")) {
            Map<String, String> form = form(body);
            File file = new File(dir, "weather/" + form.get("cityCode") + ".json");
            if (!file.isFile()) file = new File(dir, "weather/" + form.get("cityName") + ".json");
            answer = file.isFile() ? ok(read(file)) : envelope(404, "没有" + form.get("cityName") + "的天气数据");
        } else if (path.endsWith("/configInfo/list.json")) {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            String key = text(req, "configKey") + "-" + text(req, "appSource") + "-" + text(req, "channelName");
            File file = new File(dir, "config/" + key + ".json");
            answer = file.isFile() ? ok(read(file)) : envelope(404, "没有配置 " + key);
        } else if (path.endsWith("/feedback/add.json")) {
            answer = ok(JsonParser.parseString('"' + store(new File(dir, "feedback"), body) + '"'));
        } else if (path.endsWith("/ip-region/view-ip")) {
            String rule = System.getProperty("weather.backend.window", "");
            String appSource = form(exchange.getRequestURI().getRawQuery()).get("appSource");
            JsonObject region = new JsonObject();
            region.addProperty("windowEnable", rule.equals("*") || Arrays.asList(rule.split(",")).contains(appSource));
            answer = ok(region);
        } else {
            answer = envelope(404, "未知接口 " + path);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
        exchange.close();
    }

    /** Stores one feedback under the next free id and returns the id. */
    private static synchronized String store(File dir, String body) throws IOException {
        dir.mkdirs();
        String[] stored = dir.list();
        int id = (stored == null ? 0 : stored.length) + 1;
        Files.write(new File(dir, id + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(id);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonElement read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = envelope(200, "success");
        o.add("data", data);
        return o;
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }
}
