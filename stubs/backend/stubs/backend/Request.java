/*
 * Backend replacement (test stand-in for the app's HTTP server): one request as a route sees it.
 * Form fields from the query string, a urlencoded body or the text parts of a multipart body;
 * multipart files (already kept in the store, served at files/<name>); the X-Token and the
 * logged-in employee or customer.
 */
package stubs.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
    /** An uploaded file; url is relative to the base URL ("files/<name>"). */
    public static class Upload {
        public final String field, name, filename, contentType, url;
        public final byte[] bytes;

        Upload(String field, String name, String filename, String contentType, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.filename = filename;
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.bytes = bytes;
            this.url = "files/" + name;
        }
    }

    /** The route, e.g. "mobile/login/login" (the path after /shoes/). */
    public final String path;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** The X-Token header (on a page the app opens, its token field), or null. */
    public final String token;
    public final Store store;
    private final String baseUrl;

    Request(Store store, String path, String token, String baseUrl, String query, String contentType, byte[] body) {
        this.store = store;
        this.path = path;
        this.baseUrl = baseUrl;
        parseForm(query);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        // a page the app opens in a web view (a print page) carries the token in its address
        String t = token == null || token.isEmpty() ? get("token") : token;
        this.token = t.isEmpty() ? null : t;
    }

    /** A sent field, "" when absent. */
    public String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** Whether the field was sent non-empty. */
    public boolean has(String name) {
        return !get(name).isEmpty();
    }

    /** A sent field that must be there, else Reply.error "缺少参数". */
    public String need(String name) {
        if (!has(name)) throw Reply.error("缺少参数 " + name);
        return get(name);
    }

    public int getInt(String name, int dflt) {
        try {
            return has(name) ? (int) Double.parseDouble(get(name).trim()) : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public double getDouble(String name, double dflt) {
        return has(name) ? Store.num(get(name)) : dflt;
    }

    /** The first uploaded file sent under this part name, or null. */
    public Upload file(String field) {
        for (Upload u : files) if (u.field.equals(field)) return u;
        return null;
    }

    /** An absolute URL on this server for a relative one (e.g. an Upload's url). */
    public String url(String relative) {
        return baseUrl + relative;
    }

    /** The logged-in row (employee or customer); on routes added with Router.post it is always there. */
    public Map<String, Object> user() {
        Map<String, Object> u = store.user(token);
        if (u == null) throw Reply.error("300", "登录已失效，请重新登录");
        return u;
    }

    /** The logged-in employee; a customer token gets Reply.error "300". */
    public Map<String, Object> emp() {
        Map<String, Object> u = user();
        if (!isEmployee()) throw Reply.error("300", "请使用员工账号登录");
        return u;
    }

    public boolean isEmployee() {
        return "employee".equals(store.userTable(token));
    }

    public boolean isCustomer() {
        return "customer".equals(store.userTable(token));
    }

    /** The logged-in user's company id (its "cmp"); without a login (a print page) the sent cmp, or null. */
    public Object cmp() {
        Map<String, Object> u = store.user(token);
        return u != null ? u.get("cmp") : has("cmp") ? Store.value(get("cmp")) : null;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    /** Splits a multipart/form-data body: parts with a filename become files, the others fields. */
    private void parseMultipart(String contentType, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        String delim = "--" + b.group(1);
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, for finding offsets
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int head = s.indexOf("\r\n", pos) + 2;
            int headEnd = s.indexOf("\r\n\r\n", head);
            int next = s.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) return;
            String headers = new String(s.substring(head, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            Matcher n = NAME.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            Matcher f = FILENAME.matcher(headers);
            if (f.find()) {
                Matcher t = TYPE.matcher(headers);
                files.add(store.putFile(name, f.group(1), t.find() ? t.group(1).trim() : null, content));
            } else {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    /** The days of the sent period: type day (today, the default), week, month or auto (start..end). */
    public List<String> days() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        String type = has("type") ? get("type") : "day";
        try {
            if (type.equals("week")) {
                from.setFirstDayOfWeek(Calendar.MONDAY);
                from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                to.setTime(from.getTime());
                to.add(Calendar.DAY_OF_MONTH, 6);
            } else if (type.equals("month")) {
                from.set(Calendar.DAY_OF_MONTH, 1);
                to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (type.equals("auto")) {
                from.setTime(f.parse(need("start")));
                to.setTime(f.parse(need("end")));
            }
        } catch (java.text.ParseException e) {
            throw Reply.error("日期格式错误");
        }
        List<String> days = new ArrayList<>();
        for (String last = f.format(to.getTime()); f.format(from.getTime()).compareTo(last) <= 0 && days.size() < 400; from.add(Calendar.DAY_OF_MONTH, 1)) {
            days.add(f.format(from.getTime()));
        }
        return days;
    }
}
