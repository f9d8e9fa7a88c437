/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the stock part -
 * products (list, detail, number, images, add / edit / delete, processes), their specs (table
 * "spec": pid, color, size, price), product categories (table "productCategory": a tree by
 * parent), the label / colour / size settings (table "productSetting", one row per company),
 * the company's packing defaults (table "systemPacking") and warehouses with their directories
 * and positions (table "warehouse", directory = [{id, name, detail: [{id, name}]}]); for the
 * product process screen the process catalogue (the meter part's table "process") and process
 * templates (table "processTemplate": name, process = "1,2"). A product's processes are kept on
 * its row as "process" = [{id, price1, price2, jump, rolePrices}].
 */
package stubs.backend.routes;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class StockRoutes implements Routes {
    public void register(Router r) {
        r.post("mobile/product/getList", StockRoutes::productList);
        r.post("mobile/product/productDetail", req -> product(req.store, req.store.need("product", req.need("id"))));
        r.post("emp/product/productDetail", req -> product(req.store, req.store.need("product", req.need("id"))));
        r.post("emp/product/getPnumber", StockRoutes::nextNumber);
        r.post("emp/product/uploadImg", req -> {
            List<String> urls = new ArrayList<>();
            for (Request.Upload up : req.files) urls.add(up.url);
            if (urls.isEmpty()) throw Reply.error("请选择图片");
            return urls;
        });
        r.post("emp/product/addProduct", req -> saveProduct(req, null));
        r.post("emp/product/editProduct", req -> saveProduct(req, req.store.need("product", req.need("id"))));
        r.post("emp/product/deleteProduct", req -> {
            req.store.delete("product", req, "deleteId");
            for (String id : req.get("deleteId").split(",")) req.store.rows("spec").removeIf(s -> Store.str(s.get("pid")).equals(id.trim()));
            return "删除成功";
        });
        r.post("emp/product/setProductProcess", StockRoutes::setProcess);
        r.post("emp/process/listProcess", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> pr : req.store.where("process", "cmp", req.cmp())) {
                if (contains(pr.get("name"), req.get("name"))) out.add(processStep(req.store, pr, pr));
            }
            return Store.page(out, req);
        });
        r.post("emp/process/listTemplate", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : req.store.where("processTemplate", "cmp", req.cmp())) {
                if (!contains(t.get("name"), req.get("name"))) continue;
                List<Map<String, Object>> steps = new ArrayList<>();
                for (String id : split(t.get("process"))) {
                    Map<String, Object> pr = req.store.get("process", id);
                    if (pr != null) steps.add(processStep(req.store, pr, pr));
                }
                Map<String, Object> row = pick(t, "id", "name");
                row.put("process", steps);
                out.add(row);
            }
            return Store.page(out, req);
        });

        r.post("mobile/product/getProdClassify", req -> categoryTree(req.store, req.cmp(), 0));
        r.post("emp/product/addProductClassify", req -> {
            req.need("name");
            req.store.add("productCategory", req);
            return "新增成功";
        });
        r.post("emp/product/editProductClassify", req -> {
            req.need("name");
            req.store.edit("productCategory", req);
            return "编辑成功";
        });
        r.post("emp/product/deleteProductClassify", req -> {
            List<Object> ids = new ArrayList<>();
            collectCategory(req.store, req.store.need("productCategory", req.need("deleteId")).get("id"), ids);
            for (Object id : ids) req.store.delete("productCategory", id);
            return "删除成功";
        });
        r.post("emp/product/getGeneralSetting", req -> {
            Map<String, Object> s = setting(req);
            Map<String, Object> out = new LinkedHashMap<>();
            for (String k : new String[]{"label", "color", "size"}) out.put(k, split(s.get(k)));
            return out;
        });
        r.post("emp/product/setGeneralSetting", req -> {
            Map<String, Object> s = setting(req);
            for (String k : new String[]{"label", "color", "size"}) if (req.fields.containsKey(k)) s.put(k, req.get(k));
            return "修改成功";
        });
        r.post("emp/system/getCustomerProduct", req -> {
            Map<String, Object> s = req.store.find("systemPacking", "cmp", req.cmp());
            if (s == null) throw Reply.error("未设置包装信息");
            return s;
        });

        r.post("emp/product/listWarehouse", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : warehouses(req)) out.add(pick(w, "id", "name"));
            return Store.page(out, req);
        });
        r.post("emp/product/listWareD", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> w : warehouses(req)) {
                Map<String, Object> row = pick(w, "id", "name", "negative", "wauth", "remark");
                row.put("directory", directory(w));
                out.add(row);
            }
            Reply page = Store.page(out, req);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", out.size());
            data.put("data", page.data);
            return Reply.ok(data, out.size());
        });
        r.post("emp/product/wareDDetail", req -> {
            Map<String, Object> w = req.store.need("warehouse", req.need("id"));
            Map<String, Object> out = pick(w, "id", "name", "remark");
            out.put("wauth", (int) Store.num(w.get("wauth")));
            List<Map<String, Object>> emps = new ArrayList<>();
            for (String id : Store.str(w.get("emps")).split(",")) {
                Map<String, Object> e = id.trim().isEmpty() ? null : req.store.get("employee", id.trim());
                if (e != null) emps.add(pick(e, "id", "number", "name"));
            }
            out.put("emps", emps);
            out.put("directory", directory(w));
            return out;
        });
        r.post("emp/product/listWarehousePosition", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> d : directory(req.store.need("warehouse", req.need("wid")))) {
                Map<String, Object> row = pick(d, "id", "name");
                row.put("pos", d.get("detail"));
                data.add(row);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", data);
            return out;
        });
        r.post("emp/product/addWareD", req -> {
            Map<String, Object> w = req.store.add("warehouse", warehouseFields(req, null));
            w.put("number", String.format("W%03d", (long) Store.num(w.get("id"))));
            return "新增成功";
        });
        r.post("emp/product/editWareD", req -> {
            Map<String, Object> w = req.store.need("warehouse", req.need("id"));
            req.store.update("warehouse", w.get("id"), warehouseFields(req, w));
            return "编辑成功";
        });
        r.post("emp/product/changeNegative", req -> {
            req.store.need("warehouse", req.need("id")).put("negative", Store.value(req.need("negative")));
            return "修改成功";
        });
        r.post("emp/product/deleteWare", req -> {
            Object id = req.need("deleteId");
            if (!req.store.where("product", "warehouse", id).isEmpty()) throw Reply.error("仓库已被商品使用，无法删除");
            req.store.delete("warehouse", req, "deleteId");
            return "删除成功";
        });
    }

    // ---- products ----

    /** Product fields sent back as "" when never stored. */
    private static final String[] PRODUCT_TEXT = {"number", "name", "code", "category", "year", "spec", "packing", "basePack",
            "price", "retail", "warehouse", "pos", "packstock", "minstock", "remark"};

    /** Products of the company filtered as the list screens send it, sorted by column/order, paged. */
    private static Reply productList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        if (req.has("category")) {
            List<Object> ids = new ArrayList<>();
            collectCategory(req.store, req.get("category"), ids);
            for (Object id : ids) categories.add(Store.str(id));
        }
        for (Map<String, Object> p : req.store.where("product", "cmp", req.cmp())) {
            if (!contains(p.get("number"), req.get("number")) || !contains(p.get("name"), req.get("name"))
                    || !contains(p.get("spec"), req.get("spec")) || !contains(p.get("code"), req.get("barCode"))) continue;
            if (req.has("valid") && ((long) Store.num(p.get("valid")) & (long) Store.num(req.get("valid"))) == 0) continue;
            if (req.has("normal") && !Store.str(p.get("normal")).equals(req.get("normal"))) continue;
            if (!categories.isEmpty() && !categories.contains(Store.str(p.get("category")))) continue;
            if (req.has("label") && !split(p.get("label")).containsAll(split(req.get("label")))) continue;
            rows.add(p);
        }
        String column = req.get("column");
        if (!column.isEmpty()) {
            Comparator<Map<String, Object>> by = "price".equals(column)
                    ? Comparator.comparingDouble(p -> Store.num(p.get(column)))
                    : Comparator.comparing(p -> Store.str(p.get(column)));
            rows.sort("desc".equals(req.get("order")) ? by.reversed() : by);
        }
        Reply page = Store.page(rows, req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object p : (Collection<?>) page.data) out.add(product(req.store, castRow(p)));
        return Reply.ok(out, page.count);
    }

    /**
     * A product as ProductBean / ProductBean2 read it: the stored row with label, img, color and
     * size as lists, unit as a number, its specs, category names, warehouse name and processes.
     */
    public static Map<String, Object> product(Store store, Map<String, Object> row) {
        Map<String, Object> p = Store.copy(row, "imgpath");
        for (String k : PRODUCT_TEXT) if (p.get(k) == null) p.put(k, "");
        p.put("unit", (long) Store.num(row.get("unit")));
        p.put("label", split(row.get("label")));
        List<String> img = split(row.get("imgpath"));
        p.put("img", img);
        List<Map<String, Object>> specs = new ArrayList<>();
        Set<String> colors = new LinkedHashSet<>(), sizes = new LinkedHashSet<>();
        for (Map<String, Object> s : store.where("spec", "pid", row.get("id"))) {
            Map<String, Object> spec = Store.copy(s, "img");
            if (Store.str(s.get("price")).isEmpty()) spec.put("price", row.get("price"));
            if (Store.num(s.get("unit")) <= 0) spec.put("unit", p.get("unit"));
            spec.put("img", img);
            specs.add(spec);
            colors.add(Store.str(s.get("color")));
            sizes.add(Store.str(s.get("size")));
        }
        p.put("specs", specs);
        p.put("color", new ArrayList<>(colors));
        p.put("size", new ArrayList<>(sizes));
        p.put("tabSpec", row.get("tabSpec") instanceof List ? row.get("tabSpec") : new ArrayList<>());
        List<String> names = new ArrayList<>();
        Map<String, Object> c = store.get("productCategory", row.get("category"));
        for (int guard = 0; c != null && guard < 20; guard++) {
            names.add(0, Store.str(c.get("name")));
            c = store.get("productCategory", c.get("parent"));
        }
        p.put("categorys", names);
        p.put("typename", names.isEmpty() ? "" : names.get(names.size() - 1));
        Map<String, Object> w = store.get("warehouse", row.get("warehouse"));
        p.put("warehouseName", w == null ? "" : w.get("name"));
        p.put("process", processes(store, row));
        StockMovementRoutes.addStock(store, p);
        return p;
    }

    /** addProduct / editProduct: the sent fields; specs sent as a non-empty JSON list replace the product's specs. */
    private static Object saveProduct(Request req, Map<String, Object> old) {
        req.need("number");
        req.need("name");
        for (Map<String, Object> p : req.store.where("product", "cmp", req.cmp(), "number", req.get("number"))) {
            if (old == null || !Store.str(p.get("id")).equals(Store.str(old.get("id")))) throw Reply.error("商品编号已存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>(req.fields);
        fields.remove("specs");
        fields.remove("tabSpec");
        // minstock is a number column: sent empty (最小库存 left blank), it keeps 0, so the product lists parse
        if ("".equals(fields.get("minstock"))) fields.put("minstock", 0L);
        List<Map<String, Object>> specs = json(req.get("specs"));
        List<Map<String, Object>> tabSpec = json(req.get("tabSpec"));
        if (!tabSpec.isEmpty() || old == null) fields.put("tabSpec", tabSpec);
        fields.put("udate", Store.now());
        Map<String, Object> row;
        if (old == null) {
            fields.put("cdate", Store.now());
            if (!req.has("cmp")) fields.put("cmp", req.cmp());
            row = req.store.add("product", fields);
        } else {
            row = req.store.update("product", old.get("id"), fields);
        }
        if (!specs.isEmpty()) {
            req.store.rows("spec").removeIf(s -> Store.str(s.get("pid")).equals(Store.str(row.get("id"))));
            for (Map<String, Object> s : specs) {
                Map<String, Object> spec = new LinkedHashMap<>(s);
                spec.put("pid", row.get("id"));
                req.store.add("spec", spec);
            }
        }
        return old == null ? "添加成功" : "编辑成功";
    }

    /** The next free product number "P" + 3 digits after the highest numbered one of the company. */
    private static Object nextNumber(Request req) {
        long max = 0;
        for (Map<String, Object> p : req.store.where("product", "cmp", req.cmp())) {
            String digits = Store.str(p.get("number")).replaceAll("\\D", "");
            if (!digits.isEmpty() && digits.length() < 15) max = Math.max(max, Long.parseLong(digits));
        }
        return String.format("P%03d", max + 1);
    }

    /** setProductProcess: ids "1,2" get the process list processDetail ([{id, price1, price2, jump, rolePrices}]). */
    private static Object setProcess(Request req) {
        List<Map<String, Object>> detail = json(req.need("processDetail"));
        if (detail.isEmpty()) throw Reply.error("工序至少一条");
        for (String id : req.need("ids").split(",")) req.store.need("product", id.trim()).put("process", detail);
        return "保存成功";
    }

    /** A product's processes with the names and roles of the process rows they name. */
    private static List<Map<String, Object>> processes(Store store, Map<String, Object> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!(row.get("process") instanceof List)) return out;
        for (Object o : (List<?>) row.get("process")) {
            Map<String, Object> step = castRow(o);
            Map<String, Object> p = processStep(store, store.get("process", step.get("id")), step);
            p.put("prid", Store.str(step.get("id")));
            out.add(p);
        }
        return out;
    }

    /**
     * A process as ProcessModelBean.ProcessBean reads it: id, the name, roles and role names of
     * the process row pr (when there is one), and the prices, jump and role prices of step.
     */
    private static Map<String, Object> processStep(Store store, Map<String, Object> pr, Map<String, Object> step) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", Store.str(step.get("id")));
        p.put("name", pr == null ? "" : pr.get("name"));
        p.put("price1", Store.str(step.get("price1")));
        p.put("price2", Store.str(step.get("price2")));
        p.put("jump", Store.str(step.get("jump")));
        List<String> roles = pr == null ? new ArrayList<>() : split(pr.get("roles"));
        List<Object> roleNames = new ArrayList<>();
        for (String role : roles) {
            Map<String, Object> r = store.get("role", role);
            roleNames.add(r == null ? "" : r.get("name"));
        }
        p.put("roles", roles);
        p.put("roleNames", roleNames);
        p.put("rolePrices", step.get("rolePrices") instanceof List ? step.get("rolePrices") : new ArrayList<>());
        return p;
    }

    // ---- categories and settings ----

    /** The company's categories under parent as ChildrenBean: {id, pid, label, level, children}, by priority then id. */
    private static List<Map<String, Object>> categoryTree(Store store, Object cmp, Object parent) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : store.where("productCategory", "cmp", cmp)) {
            if ((long) Store.num(c.get("parent")) == (long) Store.num(parent)) rows.add(c);
        }
        rows.sort(Comparator.<Map<String, Object>>comparingDouble(c -> Store.num(c.get("priority"))).thenComparingDouble(c -> Store.num(c.get("id"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", c.get("id"));
            node.put("pid", (long) Store.num(c.get("parent")));
            node.put("label", c.get("name"));
            node.put("level", (long) Store.num(c.get("level")));
            node.put("children", categoryTree(store, cmp, c.get("id")));
            out.add(node);
        }
        return out;
    }

    /** The category id and the ids of all categories below it. */
    private static void collectCategory(Store store, Object id, List<Object> out) {
        out.add(id);
        for (Map<String, Object> c : store.where("productCategory", "parent", id)) collectCategory(store, c.get("id"), out);
    }

    /** The company's label / colour / size setting row (created empty). */
    private static Map<String, Object> setting(Request req) {
        Map<String, Object> s = req.store.find("productSetting", "cmp", req.cmp());
        if (s == null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("cmp", req.cmp());
            s = req.store.add("productSetting", fields);
        }
        return s;
    }

    // ---- warehouses ----

    /** The company's warehouses whose name contains the sent name. */
    private static List<Map<String, Object>> warehouses(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : req.store.where("warehouse", "cmp", req.cmp())) {
            if (contains(w.get("name"), req.get("name"))) out.add(w);
        }
        return out;
    }

    /** A warehouse's directories [{id, name, detail: [{id, name}]}] (none stored: an empty list). */
    private static List<Map<String, Object>> directory(Map<String, Object> w) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (w.get("directory") instanceof List) for (Object o : (List<?>) w.get("directory")) out.add(castRow(o));
        return out;
    }

    /**
     * The stored fields of addWareD / editWareD; the sent directory JSON keeps the ids it names
     * and gets new ones (above every id in use) for new directories and positions.
     */
    private static Map<String, Object> warehouseFields(Request req, Map<String, Object> old) {
        req.need("name");
        long next = 0;
        for (Map<String, Object> w : req.store.rows("warehouse")) {
            for (Map<String, Object> d : directory(w)) {
                next = Math.max(next, (long) Store.num(d.get("id")));
                for (Object pos : (List<?>) d.get("detail")) next = Math.max(next, (long) Store.num(castRow(pos).get("id")));
            }
        }
        List<Map<String, Object>> dirs = new ArrayList<>();
        for (Map<String, Object> d : json(req.get("directory"))) {
            Map<String, Object> dir = new LinkedHashMap<>();
            dir.put("id", d.containsKey("id") ? (long) Store.num(d.get("id")) : ++next);
            dir.put("name", d.get("name"));
            List<Map<String, Object>> pos = new ArrayList<>();
            if (d.get("detail") instanceof List) for (Object o : (List<?>) d.get("detail")) {
                Map<String, Object> p = castRow(o);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.containsKey("id") ? (long) Store.num(p.get("id")) : ++next);
                row.put("name", p.get("name"));
                pos.add(row);
            }
            dir.put("detail", pos);
            dirs.add(dir);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : new String[]{"name", "wauth", "emps", "negative", "priority", "remark"}) fields.put(k, req.get(k));
        fields.put("directory", dirs);
        if (old == null) fields.put("cmp", req.cmp());
        return fields;
    }

    // ---- helpers ----

    private static boolean contains(Object have, String sent) {
        return sent.isEmpty() || Store.str(have).toLowerCase().contains(sent.toLowerCase());
    }

    /** A comma list (or a stored list) as a list of its non-empty texts. */
    static List<String> split(Object v) {
        List<String> out = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) out.add(Store.str(o));
            return out;
        }
        for (String s : Store.str(v).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static List<Map<String, Object>> json(String text) {
        if (text == null || text.trim().isEmpty()) return new ArrayList<>();
        try {
            List<Map<String, Object>> out = Store.GSON.fromJson(text, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
            return out == null ? new ArrayList<>() : out;
        } catch (RuntimeException e) {
            throw Reply.error("数据格式错误");
        }
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, row.get(k));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castRow(Object o) {
        return (Map<String, Object>) o;
    }
}
