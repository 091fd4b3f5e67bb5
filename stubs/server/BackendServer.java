/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver) answering the endpoints the app's jobs call, from in-memory data
 * seeded by seed.json. Each area registers its endpoints in its own *Handlers file.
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
        try {
            Request req = new Request(exchange);
            received.computeIfAbsent(req.path(), p -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(req);
            Handler handler = routes.get(req.path());
            if (handler == null) {
                status = 404;
                answer = "{\"code\":404,\"message\":\"no such endpoint: " + req.path() + "\"}";
            } else {
                Object result;
                synchronized (store) { // one handler at a time on the shared seed data, as the four threads serve
                    result = handler.handle(req);
                }
                answer = result instanceof String ? (String) result : JSON.toJSONString(result);
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":500,\"message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + ";charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
