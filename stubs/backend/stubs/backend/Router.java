/*
 * Backend replacement (test stand-in for the app's HTTP server): exact route path -> handler.
 * post(...) routes need a valid X-Token (else code "300", which logs the app out); open(...)
 * routes take none (login, register). Unknown paths answer "no such route": nothing is faked.
 */
package stubs.backend;

import java.util.HashMap;
import java.util.Map;

public class Router {
    /** Handles one request: returns the reply data (code "1") or a Reply, or throws Reply.error. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();

    /** A route that sends the X-Token header (path as in the Retrofit @POST, e.g. "emp/customer/addCustomer"). */
    public void post(String path, Handler h) {
        add(path, h, true);
    }

    /** A route without X-Token. */
    public void open(String path, Handler h) {
        add(path, h, false);
    }

    private void add(String path, Handler h, boolean token) {
        if (handlers.put(path, h) != null) throw new IllegalStateException("route registered twice: " + path);
        needsToken.put(path, token);
    }

    Reply dispatch(Request req) {
        Handler h = handlers.get(req.path);
        if (h == null) return Reply.error("404", "no such route: " + req.path);
        try {
            if (needsToken.get(req.path) && req.store.user(req.token) == null) {
                return Reply.error("300", "登录已失效，请重新登录");
            }
            Object out = h.handle(req);
            return out instanceof Reply ? (Reply) out : Reply.ok(out);
        } catch (Reply r) {
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.error("500", "服务器错误: " + e);
        }
    }
}
