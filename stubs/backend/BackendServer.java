/*
 * Stand-in for the app's own backend (the server behind com.obraren.tool.network): a small working HTTP server
 * on 127.0.0.1 and a free port, built on the JDK's com.sun.net.httpserver. It keeps its data in a BackendState and
 * computes each answer from the request. Answers are JSON: {"code":0,"msg":"","data":...} or {"code":c,"msg":m}.
 *
 * Each part adds its endpoints in its own class in package backend.endpoints implementing BackendModule;
 * start() installs each of them.
 */
package backend;

import backend.endpoints.AdEndpoints;
import backend.endpoints.AdSdkPagesEndpoints;
import backend.endpoints.ScreensEndpoints;
import backend.endpoints.StartEndpoints;
import backend.endpoints.WallpaperEndpoints;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** One endpoint: computes the data of the answer, or throws BackendError for a failure answer. */
    public interface Endpoint {
        Object answer(BackendRequest request) throws BackendError;
    }

    private final HttpServer server;
    private final BackendState state = new BackendState();
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and a free port, with every module of backend.endpoints installed. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(http);
        new AdEndpoints().install(backend);
        new AdSdkPagesEndpoints().install(backend);
        new ScreensEndpoints().install(backend);
        new StartEndpoints().install(backend);
        new WallpaperEndpoints().install(backend);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public BackendState state() {
        return state;
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Endpoint endpoint = routes.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                answer = failure("404", "no endpoint " + exchange.getRequestURI().getPath());
            } else {
                JSONObject ok = new JSONObject(true);
                ok.put("code", 0);
                ok.put("msg", "");
                ok.put("data", endpoint.answer(request(exchange)));
                answer = ok;
            }
        } catch (BackendError e) {
            answer = failure(e.getCode(), e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = failure("500", String.valueOf(e));
        }
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject failure(String code, String message) {
        JSONObject failure = new JSONObject(true);
        failure.put("code", code);
        failure.put("msg", message);
        return failure;
    }

    private static BackendRequest request(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        return new BackendRequest(query, headers);
    }
}
