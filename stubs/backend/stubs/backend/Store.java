/*
 * Backend replacement (test stand-in for the app's HTTP server): the data. Named tables of rows
 * (Map<String,Object>, each with a numeric "id"), loaded fresh from stubs/backend/seed.json on
 * every start; uploaded files; login tokens. Helpers for add / get / find / update / delete,
 * filtered and paged lists, sums and group-bys. All public methods lock the store; the server
 * also handles each request under that lock.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

public class Store {
    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /** Request fields that page a list, never filters: page is 1-based, limit the page size. */
    public static final String PAGE = "page", LIMIT = "limit";

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Request.Upload> files = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // token -> "table:id"
    private int fileSeq;
    /** Told of each row that add stores (the message socket sends the stored notices on). */
    BiConsumer<String, Map<String, Object>> added = (table, row) -> { };

    /** Loads the seed file, then each part's seed-*.json beside it, whose rows join the same tables. */
    public Store(File seed) {
        List<File> files = new ArrayList<>();
        files.add(seed);
        File[] parts = seed.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("seed-.*\\.json"));
        if (parts != null) {
            Arrays.sort(parts);
            files.addAll(Arrays.asList(parts));
        }
        for (File file : files) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> data = GSON.fromJson(in,
                        new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) rows(e.getKey()).addAll(e.getValue());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("cannot read seed " + file.getAbsolutePath(), e);
            }
        }
    }

    // ---- rows ----

    /** The live rows of a table (created empty when unknown). */
    public synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<>());
        return rows;
    }

    /** Stores a new row with the given fields (strings that are plain numbers become numbers) and a new id. */
    public synchronized Map<String, Object> add(String table, Map<String, ?> fields) {
        long id = 0;
        for (Map<String, Object> row : rows(table)) id = Math.max(id, (long) num(row.get("id")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id + 1);
        for (Map.Entry<String, ?> e : fields.entrySet()) {
            if (!"id".equals(e.getKey())) row.put(e.getKey(), value(e.getValue()));
        }
        rows(table).add(row);
        added.accept(table, row);
        return row;
    }

    /** The row with this id, else the row with this form number (the stock movement lists open forms by number), or null. */
    public synchronized Map<String, Object> get(String table, Object id) {
        Map<String, Object> row = find(table, "id", id);
        return row != null ? row : find(table, "number", id);
    }

    /** The row with this id, or a Reply.error "记录不存在". */
    public synchronized Map<String, Object> need(String table, Object id) {
        Map<String, Object> row = get(table, id);
        if (row == null) throw Reply.error("记录不存在");
        return row;
    }

    /** The first row whose field equals value, or null. */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Rows whose fields equal the values: where("employee", "cmp", 1, "valid", 1). */
    public synchronized List<Map<String, Object>> where(String table, Object... fieldValuePairs) {
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> row : rows(table)) {
            for (int i = 0; i < fieldValuePairs.length; i += 2) {
                if (!str(row.get((String) fieldValuePairs[i])).equals(str(fieldValuePairs[i + 1]))) continue rows;
            }
            out.add(row);
        }
        return out;
    }

    /** Sets the fields (except id) on the row with this id; returns it, or null when there is none. */
    public synchronized Map<String, Object> update(String table, Object id, Map<String, ?> fields) {
        Map<String, Object> row = get(table, id);
        if (row != null) {
            for (Map.Entry<String, ?> e : fields.entrySet()) {
                if (!"id".equals(e.getKey())) row.put(e.getKey(), value(e.getValue()));
            }
        }
        return row;
    }

    /** Removes the rows with these ids (one id, or several as "1,2,3"); returns how many went. */
    public synchronized int delete(String table, Object ids) {
        Set<String> gone = new HashSet<>(Arrays.asList(str(ids).split("\\s*,\\s*")));
        int before = rows(table).size();
        rows(table).removeIf(row -> gone.contains(str(row.get("id"))));
        return before - rows(table).size();
    }

    // ---- request-shaped helpers (what add*/list*/get*/edit*/delete* routes do) ----

    /** Stores the sent fields with a new id; a row of a logged-in user's company gets its cmp. */
    public synchronized Map<String, Object> add(String table, Request req) {
        Map<String, Object> fields = new LinkedHashMap<>(req.fields);
        fields.remove(PAGE);
        fields.remove(LIMIT);
        if (!req.has("cmp") && req.cmp() != null) fields.put("cmp", req.cmp());
        return add(table, fields);
    }

    /** Updates the row named by the sent "id" with the other sent fields. */
    public synchronized Map<String, Object> edit(String table, Request req) {
        Map<String, Object> row = need(table, req.get("id"));
        update(table, req.get("id"), req.fields);
        return row;
    }

    /** Deletes the rows named by the sent field ("id", "ids", ...); error when none existed. */
    public synchronized int delete(String table, Request req, String idField) {
        int n = delete(table, req.get(idField));
        if (n == 0) throw Reply.error("记录不存在");
        return n;
    }

    /** A page of the table's rows filtered by the sent fields (see filter), count = all matches. */
    public synchronized Reply list(String table, Request req, String... ignore) {
        return page(filter(rows(table), req.fields, ignore), req);
    }

    /**
     * Rows matching every non-empty sent field that is also a field of the rows, except page,
     * limit and the ignored names. Numbers and ids match exactly, other text by containment
     * (case-insensitive), so a search word finds names; list/object values are not compared.
     */
    public static List<Map<String, Object>> filter(Collection<Map<String, Object>> rows, Map<String, String> sent, String... ignore) {
        Set<String> known = new HashSet<>();
        for (Map<String, Object> row : rows) known.addAll(row.keySet());
        Set<String> skip = new HashSet<>(Arrays.asList(ignore));
        skip.add(PAGE);
        skip.add(LIMIT);
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> row : rows) {
            for (Map.Entry<String, String> e : sent.entrySet()) {
                String k = e.getKey(), v = e.getValue();
                if (v == null || v.isEmpty() || skip.contains(k) || !known.contains(k)) continue;
                Object have = row.get(k);
                if (have instanceof Collection || have instanceof Map) continue;
                boolean exact = have instanceof Number || value(v) instanceof Number || k.equals("id") || k.endsWith("id");
                String h = str(have);
                if (exact ? !h.equals(str(value(v))) : !h.toLowerCase().contains(v.toLowerCase())) continue rows;
            }
            out.add(row);
        }
        return out;
    }

    /** The page of rows the sent page (1-based) and limit ask for; all rows when limit is absent. */
    public static Reply page(List<Map<String, Object>> rows, Request req) {
        int limit = req.getInt(LIMIT, 0), page = Math.max(1, req.getInt(PAGE, 1));
        if (limit <= 0) return Reply.ok(rows, rows.size());
        int from = Math.min(rows.size(), (page - 1) * limit);
        return Reply.ok(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit))), rows.size());
    }

    /** Rows whose field (a date/time text) lies within start..end, each bound compared on the shorter of it and the value; empty bounds are open. */
    public static List<Map<String, Object>> between(Collection<Map<String, Object>> rows, String field, String start, String end) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String v = str(row.get(field));
            if (start != null && !start.isEmpty() && (v.isEmpty() || v.compareTo(start.substring(0, Math.min(start.length(), v.length()))) < 0)) continue;
            if (end != null && !end.isEmpty() && v.substring(0, Math.min(v.length(), end.length())).compareTo(end) > 0) continue;
            out.add(row);
        }
        return out;
    }

    // ---- totals ----

    public static double sum(Collection<Map<String, Object>> rows, String field) {
        double total = 0;
        for (Map<String, Object> row : rows) total += num(row.get(field));
        return total;
    }

    /** Rows grouped by the text of a field, in first-seen order. */
    public static Map<String, List<Map<String, Object>>> groupBy(Collection<Map<String, Object>> rows, String field) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            String key = str(row.get(field));
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<>());
            groups.get(key).add(row);
        }
        return groups;
    }

    // ---- values ----

    /** A value as text: null is "", whole doubles lose their ".0". */
    public static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    /** A value as a number (0 when empty or not numeric). */
    public static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A sent text as stored: plain numbers ("12", "-3", "1.5", no leading zeros) become numbers, others stay text. */
    public static Object value(Object v) {
        if (!(v instanceof String)) return v;
        String s = (String) v;
        if (s.matches("-?(0|[1-9]\\d{0,14})")) return Long.parseLong(s);
        if (s.matches("-?(0|[1-9]\\d{0,14})\\.\\d{0,5}[1-9]")) return Double.parseDouble(s);
        return s;
    }

    /** A shallow copy of a row without the named fields (e.g. passwords) - for replies that add fields. */
    public static Map<String, Object> copy(Map<String, Object> row, String... drop) {
        Map<String, Object> out = new LinkedHashMap<>(row);
        for (String d : drop) out.remove(d);
        return out;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return now().substring(0, 10);
    }

    // ---- files ----

    /** Keeps an uploaded file; it is served back at files/<its name>. */
    public synchronized Request.Upload putFile(String field, String filename, String contentType, byte[] bytes) {
        String name = (++fileSeq) + "_" + (filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        Request.Upload up = new Request.Upload(field, name, filename, contentType, bytes);
        files.put(name, up);
        return up;
    }

    public synchronized Request.Upload file(String name) {
        return files.get(name);
    }

    // ---- sessions ----

    /** Hands out a new token for a row of "employee" or "customer" (what login does; tests may call it). */
    public synchronized String login(String table, Object id) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, table + ":" + str(id));
        return token;
    }

    /** "employee" or "customer" for a valid token, else null. */
    public synchronized String userTable(String token) {
        return user(token) == null ? null : sessions.get(token).split(":")[0];
    }

    /** The logged-in row for a token, or null (unknown token, or the row is gone). */
    public synchronized Map<String, Object> user(String token) {
        String s = token == null ? null : sessions.get(token);
        if (s == null) return null;
        int c = s.indexOf(':');
        return get(s.substring(0, c), s.substring(c + 1));
    }
}
