/*
 * Stand-in for the game backend at https://h5sdk.apihub.example (/gameself/getCpsInfo and
 * /gameself/getAdInfo), which cannot be reached from here. It serves on loopback from the data
 * file api-data.json beside it, keyed by path and then by the request's sorted form params.
 */
package apihub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiServer {
    private final JSONObject data;
    private final HttpServer server;

    /**
     * Starts on a free loopback port.
     */
    public ApiServer() throws IOException, JSONException {
        try (InputStream in = ApiServer.class.getResourceAsStream("api-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The value for the system property api.base.url.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = formKey(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        try {
            JSONObject known = data.has(path) ? data.getJSONObject(path).optJSONObject(key) : null;
            if (known != null) {
                answer.put("errorCode", 0).put("data", known);
            } else {
                answer.put("errorCode", 1).put("errorMessage", "unknown request " + path + "?" + key);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * "julingGame=sshx&cps=1399" gives "cps=1399&julingGame=sshx".
     */
    private static String formKey(String form) {
        List<String> pairs = new ArrayList<>();
        for (String pair : form.split("&")) {
            pairs.add(URLDecoder.decode(pair, StandardCharsets.UTF_8));
        }
        Collections.sort(pairs);
        return String.join("&", pairs);
    }
}
