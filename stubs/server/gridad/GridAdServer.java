// Stand-in for the grid-ad server (stubs/, see README): a small local HTTP server that answers
// POST getGridBannderAddApi (form fields token and app_Id) with the entries of stubs/grid_ads.json.
package gridad;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class GridAdServer {

    public static final Path DATA_FILE = Paths.get("stubs", "grid_ads.json");

    private final HttpServer server;
    private final JsonObject data;

    /** Starts on a free loopback port, serving the entries of the given data file. */
    public GridAdServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/getGridBannderAddApi", this::answer);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** success 1 with the app's entries when the token is known and the app has entries, else success 0. */
    private void answer(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject apps = data.getAsJsonObject("apps");
        String appId = form.get("app_Id");
        boolean known = data.get("token").getAsString().equals(form.get("token")) && appId != null && apps.has(appId);
        reply.addProperty("success", known ? 1 : 0);
        if (known) {
            JsonArray entries = apps.getAsJsonArray(appId).deepCopy();
            // Image paths in the data file are relative to this server, which has no images: 404.
            for (int i = 0; i < entries.size(); i++) {
                JsonObject entry = entries.get(i).getAsJsonObject();
                entry.addProperty("Image", url() + entry.get("Image").getAsString());
            }
            reply.add("categoryData", entries);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
