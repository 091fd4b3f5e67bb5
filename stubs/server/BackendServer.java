/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) answering the endpoints the app's jobs call, from in-memory data
 * seeded by seed.json. Each area registers its endpoints in its own *Handlers file. A route "/<dir>/"
 * answers every path under that first directory. The seed names its placeholder pictures "/pictures/<rrggbb>.png": every
 * answer names them at this server's address, as the request reached it (CommonHandlers draws them).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, List<Request>> received = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) with every area's endpoints. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.registerAll();
        server.http.start();
        return server;
    }

    private void registerAll() {
        HostHandlers.register(this);
        HostUiHandlers.register(this);
        HomeHandlers.register(this);
        FmHandlers.register(this);
        DoorHandlers.register(this);
        CommonHandlers.register(this);
        CrmHandlers.register(this);
        PunchHandlers.register(this);
        ScHandlers.register(this);
        QualityHandlers.register(this);
        MineHandlers.register(this);
        ImHandlers.register(this);
        OldMessageHandlers.register(this);
        OldTaskHandlers.register(this);
        OldShellHandlers.register(this);
        WebHandlers.register(this);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Keeps an uploaded file's bytes under /files/ and returns its full URL, as the request reached this server. */
    public String keep(Request req, String name, byte[] bytes) {
        files.put("/files/" + name, bytes);
        return HostHandlers.origin(req) + "/files/" + name;
    }

    /** The bytes kept at a path, or null. */
    byte[] file(String path) {
        return files.get(path);
    }

    /** The requests that reached a path, oldest first. */
    public List<Request> received(String path) {
        return received.getOrDefault(path, new ArrayList<>());
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        byte[] bytes = null;
        try {
            Request req = new Request(exchange);
            received.computeIfAbsent(req.path(), p -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(req);
            Handler handler = routes.getOrDefault(req.path(), routes.get(req.path().substring(0, req.path().indexOf('/', 1) + 1)));
            if (handler == null) {
                status = 404;
                answer = "{\"code\":404,\"message\":\"no such endpoint: " + req.path() + "\"}";
            } else {
                Object result;
                synchronized (store) { // one handler at a time on the shared seed data, as the four threads serve
                    result = handler.handle(req);
                }
                bytes = result instanceof byte[] ? (byte[]) result : null; // a file, sent as it is
                answer = bytes != null ? "" : (result instanceof String ? (String) result : JSON.toJSONString(result))
                        .replace("\"/pictures/", "\"" + HostHandlers.origin(req) + "/pictures/");
            }
        } catch (Exception e) {
            status = e instanceof java.io.FileNotFoundException ? 404 : 500;
            answer = "{\"code\":" + status + ",\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        exchange.getResponseHeaders().set("Content-Type", bytes != null ? "application/octet-stream"
                : (answer.startsWith("<") ? "text/html" : "application/json") + ";charset=utf-8");
        bytes = bytes != null ? bytes : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
