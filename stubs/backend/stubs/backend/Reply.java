/*
 * Backend replacement (test stand-in for the app's HTTP server): one reply. A handler returns
 * Reply.ok(data, count) or plain data (code "1"), or throws Reply.error(code, message) for a
 * business error; Reply.raw(...) sends a non-JSON body (a page, a file).
 */
package stubs.backend;

public class Reply extends RuntimeException {
    public final String code;
    public final Object data;
    public final int count;
    final String contentType;
    final byte[] body;

    private Reply(String code, String message, Object data, int count, String contentType, byte[] body) {
        super(message, null, false, false);
        this.code = code;
        this.data = data;
        this.count = count;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success with data; count is the list size for a collection, else 0. */
    public static Reply ok(Object data) {
        return ok(data, data instanceof java.util.Collection ? ((java.util.Collection<?>) data).size() : 0);
    }

    public static Reply ok(Object data, int count) {
        return new Reply("1", "操作成功", data, count, null, null);
    }

    /** A business error: the app shows the message; code "300" forces logout. */
    public static Reply error(String code, String message) {
        return new Reply(code, message, null, 0, null, null);
    }

    public static Reply error(String message) {
        return error("0", message);
    }

    /** A non-JSON answer, e.g. an HTML page or a file. */
    public static Reply raw(String contentType, byte[] body) {
        return new Reply("1", "", null, 0, contentType, body);
    }
}
