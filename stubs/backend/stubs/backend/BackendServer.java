/*
 * Backend replacement (test stand-in for the app's HTTP server), on the JDK's own HttpServer.
 * Serves http://127.0.0.1:<port>/shoes/: form-encoded or multipart POSTs to the routes the part
 * classes in stubs.backend.routes register, replying {"code","message","data","count"}; and GET
 * /shoes/files/<name> for uploaded files (and the seed's files in stubs/backend/files/). The same
 * port serves the message socket at /shoes/websocket (MessageSocket): a connection that opens with
 * "GET /shoes/websocket" is handed to it, every other one to the HTTP server.
 * Tests: BackendServer.start(0) ... stop(). Standalone: java stubs.backend.BackendServer [port].
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.routes.CustomerRoutes;
import stubs.backend.routes.MaterialRoutes;
import stubs.backend.routes.MaterialFormRoutes;
import stubs.backend.routes.MeterRoutes;
import stubs.backend.routes.OfficeRoutes;
import stubs.backend.routes.OrderRoutes;
import stubs.backend.routes.StartRoutes;
import stubs.backend.routes.StockRoutes;
import stubs.backend.routes.StockMovementRoutes;

/**
 * Proxies every connection on the requested loopback port to one of two inner servers. The
 * constructor loads a Store from the seed, registers the route parts on one Router, and starts the
 * JDK HttpServer and the MessageSocket on ports of their own. Only then does it open the front
 * socket and start its accept loop on a daemon thread. Each accepted client gets a daemon thread
 * that reads up to as many bytes as "GET /shoes/websocket" has and picks a target from them. It
 * replays those bytes to that target and copies data both ways until either side closes. handle()
 * holds the store's lock both while a route runs and while its reply is turned into JSON.
 */
public class BackendServer {
    public static final File SEED = new File("stubs/backend/seed.json");
    private static final String PREFIX = "/shoes/", FILES = PREFIX + "files/", SOCKET = "GET " + PREFIX + "websocket";

    private final ServerSocket front;
    private final HttpServer server;
    private final MessageSocket socket;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Store store;
    private final Router router = new Router();
    private final File seedFiles;

    private BackendServer(int port, File seed) throws IOException, InterruptedException {
        store = new Store(seed);
        seedFiles = new File(seed.getAbsoluteFile().getParentFile(), "files");
        Routes[] parts = {new StartRoutes(), new CustomerRoutes(), new OrderRoutes(), new StockRoutes(), new StockMovementRoutes(),
                new MaterialRoutes(), new MaterialFormRoutes(), new MeterRoutes(), new OfficeRoutes()};
        for (Routes part : parts) part.register(router);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        socket = new MessageSocket(store, loopback);
        front = new ServerSocket(port, 50, loopback);
        daemon(this::accept);
    }

    /** Starts on a loopback port (0 = any free one) with a fresh copy of stubs/backend/seed.json. */
    public static BackendServer start(int port) {
        return start(port, SEED);
    }

    public static BackendServer start(int port, File seed) {
        try {
            return new BackendServer(port, seed);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:<port>/shoes/" - the app's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + PREFIX;
    }

    /** The paths asked for so far, in order (the server's access log). */
    public List<String> requests() {
        return requests;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        close(front);
        server.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = front.accept();
                daemon(() -> route(client));
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    /** Joins a connection to the message socket or to the HTTP server by its first bytes. */
    private void route(Socket client) {
        try {
            byte[] head = new byte[SOCKET.length()];
            int n = client.getInputStream().readNBytes(head, 0, head.length);
            boolean ws = SOCKET.equals(new String(head, 0, n, StandardCharsets.ISO_8859_1));
            Socket target = new Socket(front.getInetAddress(), ws ? socket.getPort() : server.getAddress().getPort());
            target.getOutputStream().write(head, 0, n);
            daemon(() -> pump(target, client));
            pump(client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one direction of a connection; when it ends, both sockets close. */
    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
            // the other direction closed them
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(path);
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
