/*
 * Backend replacement (test stand-in for the app's HTTP server): the message socket
 * ws://<host:port>/shoes/websocket?token=<X-Token>, on the served Java-WebSocket library. Each open
 * socket keeps the token it was opened with; a notice stored in the "notice" table goes, as its row
 * in JSON (msg_type, title, content, ...), to the open sockets of the notice's company's employees.
 * BackendServer runs it on a loopback port of its own and hands it the connections to that path.
 */
package stubs.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class MessageSocket extends WebSocketServer {
    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    /** Starts on a free port of host and returns once it listens. */
    MessageSocket(Store store, InetAddress host) throws InterruptedException {
        super(new InetSocketAddress(host, 0));
        this.store = store;
        store.added = (table, row) -> {
            if (table.equals("notice")) send(row);
        };
        start();
        started.await();
    }

    private void send(Map<String, Object> notice) {
        Map<String, Object> message = new LinkedHashMap<>(notice);
        message.putIfAbsent("msg_type", "notice");
        for (WebSocket socket : getConnections()) {
            Map<String, Object> user = store.user(socket.getAttachment());
            if (user != null && "employee".equals(store.userTable(socket.getAttachment())) && Store.str(user.get("cmp")).equals(Store.str(notice.get("cmp")))) {
                socket.send(Store.GSON.toJson(message));
            }
        }
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        int at = path.indexOf("token=");
        socket.setAttachment(at < 0 ? null : path.substring(at + "token=".length()));
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
        if (socket == null) { // the server itself failed
            e.printStackTrace();
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
