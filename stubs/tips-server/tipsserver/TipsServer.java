// Stand-in for the tips server that the app's urls name (not to be had here): a JDK HttpServer on
// this machine that answers the app's four api calls from tips.json and serves the images in
// images/. The app reaches it through the JVM's http proxy setting (see point()).
package tipsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsServer {
    static final File DIR = new File("stubs/tips-server");
    /** Text fields the app unescapes, so they are sent Java-escaped. */
    static final List<String> ESCAPED = Arrays.asList("tips_name", "heading", "details");

    private final HttpServer server;
    private final JSONObject data;

    public TipsServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "tips.json").toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the JVM's http proxy, and so the app's urls, at this server. */
    public TipsServer point() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        switch (name) {
            case "gettipsmaster":
                body = select("categories", null, null, "tips_id", "tips_name", "image_name", "ord");
                break;
            case "gettiplist":
                body = select("tips", "tips_id", query.get("Tips_id"), "tips_det_id", "tips_id", "heading");
                break;
            case "gettiplistdetails":
                body = select("tips", "tips_det_id", query.get("Tips_det_id"), "details", "image_name", "video_url");
                break;
            case "getapps":
                body = select("apps", null, null, "img", "name", "store_link");
                break;
            default:
                File image = new File(new File(DIR, "images"), name);
                if (name.isEmpty() || !image.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                type = "image/png";
                body = Files.readAllBytes(image.toPath());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** {"data": [...]}: the rows of the table whose key equals value (all rows when key is null), with the given fields. */
    private byte[] select(String table, String key, String value, String... fields) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (key != null && !row.getString(key).equals(value)) continue;
            JSONObject item = new JSONObject();
            for (String field : fields) {
                String text = row.getString(field);
                item.put(field, ESCAPED.contains(field) ? StringEscapeUtils.escapeJava(text) : text);
            }
            out.put(item);
        }
        return new JSONObject().put("data", out).toString().getBytes(StandardCharsets.UTF_8);
    }
}
