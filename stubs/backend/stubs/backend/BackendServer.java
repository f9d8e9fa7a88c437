/*
 * Backend replacement (test stand-in for the app's HTTP server), on the JDK's own HttpServer.
 * Serves http://127.0.0.1:<port>/shoes/: form-encoded or multipart POSTs to the routes the part
 * classes in stubs.backend.routes register, replying {"code","message","data","count"}; and GET
 * /shoes/files/<name> for uploaded files (and the seed's files in stubs/backend/files/).
 * Tests: BackendServer.start(0) ... stop(). Standalone: java stubs.backend.BackendServer [port].
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.routes.CustomerRoutes;
import stubs.backend.routes.MaterialRoutes;
import stubs.backend.routes.MaterialRoutes2;
import stubs.backend.routes.MeterRoutes;
import stubs.backend.routes.OfficeRoutes;
import stubs.backend.routes.OrderRoutes;
import stubs.backend.routes.StartRoutes;
import stubs.backend.routes.StockRoutes;
import stubs.backend.routes.StockRoutes2;

public class BackendServer {
    public static final File SEED = new File("stubs/backend/seed.json");
    private static final String PREFIX = "/shoes/", FILES = PREFIX + "files/";

    private final HttpServer server;
    private final Store store;
    private final Router router = new Router();
    private final File seedFiles;

    private BackendServer(int port, File seed) throws IOException {
        store = new Store(seed);
        seedFiles = new File(seed.getAbsoluteFile().getParentFile(), "files");
        Routes[] parts = {new StartRoutes(), new CustomerRoutes(), new OrderRoutes(), new StockRoutes(), new StockRoutes2(),
                new MaterialRoutes(), new MaterialRoutes2(), new MeterRoutes(), new OfficeRoutes()};
        for (Routes part : parts) part.register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a loopback port (0 = any free one) with a fresh copy of stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        return start(port, SEED);
    }

    public static BackendServer start(int port, File seed) {
        try {
            return new BackendServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:<port>/shoes/" - the app's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
            } else if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] body = readAll(ex.getRequestBody());
                Reply reply;
                synchronized (store) {
                    Request req = new Request(store, path.substring(PREFIX.length()), ex.getRequestHeaders().getFirst("X-Token"),
                            baseUrl(), ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
                    reply = router.dispatch(req);
                }
                if (reply.body != null) {
                    send(ex, 200, reply.contentType, reply.body);
                } else {
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("code", reply.code);
                    json.put("message", reply.getMessage());
                    json.put("data", reply.data);
                    json.put("count", reply.count);
                    String text;
                    synchronized (store) {
                        text = Store.GSON.toJson(json);
                    }
                    send(ex, 200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Request.Upload up = store.file(name);
        File disk = new File(seedFiles, name);
        if (up != null) {
            send(ex, 200, up.contentType, up.bytes);
        } else if (!name.contains("/") && !name.contains("..") && disk.isFile()) {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(disk.toPath()));
        } else {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }
}
