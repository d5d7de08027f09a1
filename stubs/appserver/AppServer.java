/*
 * Every handler reads the request body as a JSON object, and an empty body counts as an empty one.
 * Every reply has HTTP status 200 and a JSON envelope of code, message and data, so the outcome
 * shows only in code: 404 for a configKey missing from config.json, 400 for feedback without
 * content or contactInformation. Login returns the sent token if a tokens.txt line ends with a
 * space and that token. Otherwise it issues a random UUID and appends the reqimei header and the
 * new token. Port 0 binds a free port, which port() reports.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the app's server (it can't be had): listens on loopback and answers the four calls
 * of appkit.network.core.ApiService from the files of its data folder:
 * config.json (config entries by key), protocols.json (the agreement list); it writes the tokens it
 * issues to tokens.txt and the feedback it receives to feedback.jsonl there.
 * Run: java -cp CLASSPATH appserver.AppServer [port] [data folder]
 */
public class AppServer {
    private final Path data;
    private final HttpServer server;

    public AppServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/login", ex -> answer(ex, login(ex)));
        server.createContext("/api/protocol/list", ex -> answer(ex, result(200, "ok", read("protocols.json"))));
        server.createContext("/api/config", ex -> answer(ex, config(body(ex))));
        server.createContext("/api/feedback", ex -> answer(ex, feedback(body(ex))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps a known token, else issues a new one for the device. */
    private JsonObject login(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        Path tokens = data.resolve("tokens.txt");
        List<String> issued = Files.exists(tokens) ? Files.readAllLines(tokens) : List.of();
        String token = body.has("token") ? body.get("token").getAsString() : null;
        String device = ex.getRequestHeaders().getFirst("reqimei");
        if (token == null || issued.stream().noneMatch(line -> line.endsWith(" " + token))) {
            String fresh = UUID.randomUUID().toString();
            append(tokens, device + " " + fresh);
            JsonObject out = new JsonObject();
            out.addProperty("token", fresh);
            return result(200, "ok", out);
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return result(200, "ok", out);
    }

    private JsonObject config(JsonObject request) throws IOException {
        JsonObject all = read("config.json").getAsJsonObject();
        String key = request.has("configKey") ? request.get("configKey").getAsString() : "";
        if (!all.has(key)) return result(404, "配置不存在", null);
        return result(200, "ok", all.get(key));
    }

    private JsonObject feedback(JsonObject request) throws IOException {
        if (!request.has("content") || !request.has("contactInformation")) {
            return result(400, "反馈内容或者联系人不能为空", null);
        }
        append(data.resolve("feedback.jsonl"), request.toString());
        return result(200, "提交成功", null);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8));
    }

    private static void append(Path file, String line) throws IOException {
        Files.write(file, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data);
        return out;
    }

    private static void answer(HttpExchange ex, JsonObject result) throws IOException {
        byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/appserver/data");
        System.out.println("app server on 127.0.0.1:" + new AppServer(port, data).port());
    }
}
