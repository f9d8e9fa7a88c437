/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the material part -
 * materials with their specs and category tree, suppliers with their category tree and account,
 * material warehouses, material stock computed from the stored stock movements (and the movements
 * themselves), the JuShuiTan purchase orders with their scan-in, and the purchase dashboard.
 *
 * Tables: material (+ materialSpec rows {mid, spec1, spec2, price, barCode}), materialCate,
 * supply, supplyCate, materialWare, materialRecord (stock movements, see record()), juPurchase,
 * juScan. The purchase forms of MaterialFormRoutes live in ORDER / ORDER_DETAIL / RETURN /
 * RETURN_DETAIL; the supplier account and the dashboard read them, and the account also reads the
 * account part's otherPayment rows that name a supplier.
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

/**
 * Maps the material, supplier, warehouse, stock-movement, JuShuiTan and purchase-dashboard request
 * paths in register() onto handlers that read and write the rows of the Store held by each
 * Request, filtered to the request's cmp. Stock is not kept as a field: stock() sums a spec's
 * movement rows, counting type 2 as negative. account() totals a supplier's orders, returns,
 * supplyPay rows and otherPayment rows of types 2 and 3; the supplier detail, the supplier list's
 * sum and the dashboard's needPay all read its money. Category tables are walked recursively by
 * tree(), descendants() and path() through their parent field.
 */
public class MaterialRoutes implements Routes {
    /** Purchase orders {number, supply, date, free, ...} and their lines {oid, mid, msid, amount, price, present, remark}. */
    public static final String ORDER = "materialOrder", ORDER_DETAIL = "materialOrderDetail";
    /** Purchase returns {number, supply, date, ...} and their lines {rid, mid, msid, amount, price, remark}. */
    public static final String RETURN = "materialReturn", RETURN_DETAIL = "materialReturnDetail";
    /** Stock movements: {type 1 in / 2 out, oper, onumber, modid, mid, msid, amount, price, money, wid, date, eid, remark}. */
    public static final String RECORD = "materialRecord";
    /** Supplier payments (type 1) and refunds (type 2): {supply, type, date, accountName, money, remark}. */
    public static final String SUPPLY_PAY = "supplyPay";

    public void register(Router r) {
        // materials and their categories
        r.post("material/product/listProduct", MaterialRoutes::listProduct);
        r.post("material/product/generateNum", req -> nextNumber(req, "material", "WL"));
        r.post("material/product/addProduct", req -> saveProduct(req, null));
        r.post("material/product/editProduct", req -> saveProduct(req, req.store.need("material", req.need("id"))));
        r.post("material/product/deleteProduct", req -> {
            req.store.delete("material", req, "deleteId");
            for (String id : req.get("deleteId").split(",")) req.store.rows("materialSpec").removeIf(s -> Store.str(s.get("mid")).equals(id.trim()));
            return "删除成功";
        });
        r.post("material/product/getProdClassify", req -> tree(req, "materialCate", "0", 1));
        r.post("material/product/addProductClassify", req -> addClassify(req, "materialCate"));
        r.post("material/product/editProductClassify", req -> editClassify(req, "materialCate"));
        r.post("material/product/deleteProductClassify", req -> deleteClassify(req, "materialCate"));
        r.post("material/product/listProductSpec", MaterialRoutes::listProductSpec);
        // suppliers
        r.post("material/supply/listSupply", MaterialRoutes::listSupply);
        r.post("material/supply/supplyDetail", req -> supply(req.store, req.store.need("supply", req.need("id"))));
        r.post("material/supply/generateNum", req -> nextNumber(req, "supply", "GYS"));
        r.post("material/supply/addSupply", req -> saveSupply(req, null));
        r.post("material/supply/editSupply", req -> saveSupply(req, req.store.need("supply", req.need("id"))));
        r.post("material/supply/deleteSupply", req -> {
            req.store.delete("supply", req, "deleteId");
            return "删除成功";
        });
        r.post("material/supply/supplyPayment", MaterialRoutes::supplyPayment);
        r.post("material/supply/getSupplyClassify", req -> tree(req, "supplyCate", "0", 1));
        r.post("material/supply/addSupplyClassify", req -> addClassify(req, "supplyCate"));
        r.post("material/supply/editSupplyClassify", req -> editClassify(req, "supplyCate"));
        r.post("material/supply/deleteSupplyClassify", req -> deleteClassify(req, "supplyCate"));
        // material warehouses
        r.post("material/ware/listWare", req -> page(Store.filter(req.store.where("materialWare", "cmp", req.cmp()), req.fields), req));
        r.post("material/ware/addWare", req -> {
            need(req, "name", "请输入仓库名称");
            req.store.add("materialWare", req);
            return "添加成功";
        });
        r.post("material/ware/editWare", req -> {
            need(req, "name", "请输入仓库名称");
            req.store.edit("materialWare", req);
            return "编辑成功";
        });
        r.post("material/ware/deleteWare", req -> {
            if (!req.store.where(RECORD, "wid", req.need("deleteId")).isEmpty()) throw Reply.error("该仓库已有出入库记录，不能删除");
            req.store.delete("materialWare", req, "deleteId");
            return "删除成功";
        });
        // stock movements
        r.post("material/order/listRecord", MaterialRoutes::listRecord);
        r.post("material/order/editRecord", req -> {
            Map<String, Object> row = req.store.need(RECORD, req.need("id"));
            double amount = req.getDouble("amount", Store.num(row.get("amount"))), price = req.getDouble("price", Store.num(row.get("price")));
            if (amount < 0) throw Reply.error("数量不可小于0");
            Map<String, Object> set = new LinkedHashMap<>();
            set.put("amount", amount);
            set.put("price", price);
            set.put("money", amount * price);
            set.put("remark", req.get("remark"));
            if (req.has("date")) set.put("date", req.get("date"));
            req.store.update(RECORD, row.get("id"), set);
            return "编辑成功";
        });
        r.post("material/order/deleteRecord", req -> {
            req.store.delete(RECORD, req, "deleteId");
            return "删除成功";
        });
        // JuShuiTan purchases
        r.post("jushuitan/listJuPurchase", MaterialRoutes::listJuPurchase);
        r.post("jushuitan/juScanIn", MaterialRoutes::juScanIn);
        // purchase dashboard
        r.post("emp/home/getPurchaseSum", MaterialRoutes::purchaseSum);
        r.post("emp/home/getPurchaseInfo", MaterialRoutes::purchaseInfo);
        r.post("emp/home/getSpreadPurchase", MaterialRoutes::spreadPurchase);
    }

    // ---- helpers other material routes use ----

    /**
     * Stores one stock movement of a material spec (msid "" for a material without specs): type 1
     * adds to the warehouse's stock, 2 takes from it. oper names the movement ("采购单入库",
     * "材料入库", "领料出库", "退货出库", ...), onumber/modid the form it belongs to.
     */
    public static Map<String, Object> record(Request req, int type, String oper, Object onumber, Object modid, Object wid,
                                             String date, Object mid, Object msid, double amount, double price, String remark) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("oper", oper);
        row.put("onumber", Store.str(onumber));
        row.put("modid", Store.str(modid));
        row.put("mid", Store.str(mid));
        row.put("msid", Store.str(msid));
        row.put("amount", amount);
        row.put("price", price);
        row.put("money", amount * price);
        row.put("wid", Store.str(wid));
        row.put("date", date == null || date.isEmpty() ? Store.now() : date);
        row.put("eid", req.isEmployee() ? req.user().get("id") : "");
        row.put("remark", remark == null ? "" : remark);
        row.put("cmp", req.cmp());
        return req.store.add(RECORD, row);
    }

    /** The stock of a material spec (msid "" or "0" for none) in a warehouse, or in all when wid is empty. */
    public static double stock(Store store, Object mid, Object msid, Object wid) {
        double total = 0;
        for (Map<String, Object> m : store.where(RECORD, "mid", mid, "msid", "0".equals(Store.str(msid)) ? "" : Store.str(msid))) {
            if (!Store.str(wid).isEmpty() && !Store.str(m.get("wid")).equals(Store.str(wid))) continue;
            total += (Store.num(m.get("type")) == 2 ? -1 : 1) * Store.num(m.get("amount"));
        }
        return total;
    }

    // ---- materials ----

    private static Object listProduct(Request req) {
        Store s = req.store;
        Set<String> cates = req.has("cate") ? descendants(s, "materialCate", req.get("cate")) : null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.where("material", "cmp", req.cmp())) {
            Map<String, Object> p = product(s, row);
            if (cates != null && !cates.contains(Store.str(row.get("cate")))) continue;
            if (req.has("supply") && !req.get("supply").equals(Store.str(row.get("supply")))) continue;
            if (!contains(p, "number", req.get("number")) || !contains(p, "name", req.get("name")) || !contains(p, "remark", req.get("remark"))
                    || !contains(p, "sname", req.get("supplyName")) || !contains(p, "pinpai", req.get("pinpai"))
                    || !contains(p, "chandi", req.get("chandi")) || !contains(p, "barCode", req.get("barcode"))) continue;
            if (req.has("spec") && !(Store.str(row.get("spec1")) + "," + Store.str(row.get("spec2"))).contains(req.get("spec"))) continue;
            out.add(p);
        }
        sort(out, req.get("column"), req.get("order"));
        return page(out, req);
    }

    /** A material as MaterialProductBean.DataBean reads it. */
    private static Map<String, Object> product(Store s, Map<String, Object> row) {
        Map<String, Object> p = Store.copy(row, "imgpath", "spec1", "spec2");
        p.put("id", Store.str(row.get("id")));
        p.put("inter", (int) Store.num(row.get("inter")));
        Map<String, Object> supply = s.get("supply", row.get("supply"));
        p.put("sname", supply == null ? "" : supply.get("name"));
        p.put("cateStr", path(s, "materialCate", row.get("cate")));
        p.put("spec1", split(row.get("spec1")));
        p.put("spec2", split(row.get("spec2")));
        p.put("img", split(row.get("imgpath")));
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Map<String, Object> spec : s.where("materialSpec", "mid", row.get("id"))) {
            Map<String, Object> sp = Store.copy(spec, "mid");
            sp.put("id", Store.str(spec.get("id")));
            sp.put("price", Store.str(spec.get("price")));
            specs.add(sp);
        }
        p.put("specs", specs);
        p.put("price", Store.str(row.get("price")));
        return p;
    }

    /** addProduct / editProduct: the material row, then its specs (sent as a JSON list; kept ids stay). */
    private static Object saveProduct(Request req, Map<String, Object> old) {
        need(req, "number", "请输入编号");
        need(req, "name", "请输入名称");
        for (Map<String, Object> m : req.store.where("material", "number", req.get("number"), "cmp", req.cmp())) {
            if (old == null || !Store.str(m.get("id")).equals(Store.str(old.get("id")))) throw Reply.error("编号已存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>(req.fields);
        List<Map<String, Object>> specs = req.has("specs")
                ? Store.GSON.fromJson(fields.remove("specs").toString(), new TypeToken<List<Map<String, Object>>>() { }.getType())
                : new ArrayList<>();
        fields.remove("specs");
        fields.remove("cmp");
        Map<String, Object> row;
        if (old == null) {
            fields.put("cmp", req.cmp());
            row = req.store.add("material", fields);
        } else {
            row = req.store.update("material", old.get("id"), fields);
        }
        Set<String> kept = new LinkedHashSet<>();
        for (Map<String, Object> spec : specs) {
            Map<String, Object> sp = new LinkedHashMap<>();
            sp.put("mid", row.get("id"));
            sp.put("spec1", Store.str(spec.get("spec1")));
            sp.put("spec2", Store.str(spec.get("spec2")));
            sp.put("price", Store.str(spec.get("price")).isEmpty() ? Store.str(row.get("price")) : Store.str(spec.get("price")));
            sp.put("barCode", Store.str(spec.get("barCode")));
            String id = Store.str(spec.get("id"));
            Map<String, Object> have = id.isEmpty() ? null : req.store.get("materialSpec", id);
            if (have != null && Store.str(have.get("mid")).equals(Store.str(row.get("id")))) {
                req.store.update("materialSpec", id, sp);
            } else {
                id = Store.str(req.store.add("materialSpec", sp).get("id"));
            }
            kept.add(id);
        }
        req.store.rows("materialSpec").removeIf(sp -> Store.str(sp.get("mid")).equals(Store.str(row.get("id"))) && !kept.contains(Store.str(sp.get("id"))));
        return old == null ? "新增成功" : "编辑成功";
    }

    /** Stock per material spec (a material without specs is one row with id ""), with the total. */
    private static Object listProductSpec(Request req) {
        Store s = req.store;
        Set<String> cates = req.has("category") ? descendants(s, "materialCate", req.get("category")) : null;
        List<Map<String, Object>> out = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> row : s.where("material", "cmp", req.cmp())) {
            if (cates != null && !cates.contains(Store.str(row.get("cate")))) continue;
            if (!contains(row, "number", req.get("number")) || !contains(row, "name", req.get("name"))) continue;
            List<Map<String, Object>> specs = s.where("materialSpec", "mid", row.get("id"));
            if (specs.isEmpty()) {
                Map<String, Object> none = new LinkedHashMap<>();
                none.put("id", "");
                specs = new ArrayList<>();
                specs.add(none);
            }
            for (Map<String, Object> spec : specs) {
                if (!contains(spec, "spec1", req.get("spec1")) || !contains(spec, "spec2", req.get("spec2"))) continue;
                double amount = stock(s, row.get("id"), spec.get("id"), "");
                if ("1".equals(req.get("stock")) && amount <= 0) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Store.str(spec.get("id")));
                item.put("mid", Store.str(row.get("id")));
                item.put("name", row.get("name"));
                item.put("number", row.get("number"));
                item.put("spec1", Store.str(spec.get("spec1")));
                item.put("spec2", Store.str(spec.get("spec2")));
                item.put("amount", Store.str(amount));
                item.put("packing", Store.str(row.get("packing")));
                item.put("price", Store.str(spec.containsKey("price") ? spec.get("price") : row.get("price")));
                item.put("inter", (int) Store.num(row.get("inter")));
                out.add(item);
                sum += amount;
            }
        }
        Reply page = Store.page(out, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", out.size());
        data.put("sumAmount", Store.str(sum));
        data.put("data", page.data);
        return data;
    }

    // ---- suppliers ----

    private static Object listSupply(Request req) {
        Store s = req.store;
        Set<String> cates = req.has("category") ? descendants(s, "supplyCate", req.get("category")) : null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : s.where("supply", "cmp", req.cmp())) {
            if (cates != null && !cates.contains(Store.str(row.get("category")))) continue;
            boolean match = true;
            for (String f : new String[]{"number", "name", "phone", "address", "remark", "contact"}) match &= contains(row, f, req.get(f));
            String q = req.get("query");
            if (!match || !(contains(row, "name", q) || contains(row, "number", q) || contains(row, "phone", q))) continue;
            out.add(supply(s, row));
        }
        return page(out, req);
    }

    /** A supplier as SupplyListBean.DataBean reads it: district as a list, categoryStr and the balance owed (sum). */
    private static Map<String, Object> supply(Store s, Map<String, Object> row) {
        Map<String, Object> out = Store.copy(row);
        out.put("id", Store.str(row.get("id")));
        List<String> district = new ArrayList<>();
        for (String d : Store.str(row.get("district")).split("-")) if (!d.trim().isEmpty()) district.add(d.trim());
        out.put("district", district);
        List<String> path = path(s, "supplyCate", row.get("category"));
        out.put("categoryStr", path.isEmpty() ? "" : path.get(path.size() - 1));
        for (String f : new String[]{"beginBill", "beginReceive"}) out.put(f, Store.str(row.get(f)).isEmpty() ? "0" : Store.str(row.get(f)));
        out.put("sum", Store.str(account(s, row, "", "").get("money")));
        return out;
    }

    private static Object saveSupply(Request req, Map<String, Object> old) {
        need(req, "name", "请输入供应商名称");
        for (Map<String, Object> m : req.store.where("supply", "number", req.get("number"), "cmp", req.cmp())) {
            if (req.has("number") && (old == null || !Store.str(m.get("id")).equals(Store.str(old.get("id"))))) throw Reply.error("编号已存在");
        }
        for (String f : new String[]{"beginBill", "beginReceive"}) {
            if (req.has(f) && !req.get(f).trim().matches("-?\\d+(\\.\\d+)?")) throw Reply.error("期初金额格式不正确");
        }
        if (old == null) req.store.add("supply", req);
        else req.store.edit("supply", req);
        return old == null ? "添加成功" : "编辑成功";
    }

    /**
     * A supplier's account in a date range: the purchase lines (orderDetail, page 1 of the pairs),
     * returns (returnDetail, pair 2), payments (payData, pair 3) and refunds (backData, pair 4),
     * with the totals. money = beginBill + purchases - free - returns - payments + refunds.
     */
    private static Object supplyPayment(Request req) {
        Map<String, Object> supply = req.store.need("supply", req.need("id"));
        Map<String, Object> a = account(req.store, supply, req.get("start"), req.get("end"));
        String[] lists = {"orderDetail", "returnDetail", "payData", "backData"};
        for (int i = 0; i < lists.length; i++) {
            List<?> all = (List<?>) a.get(lists[i]);
            a.put("total" + (i + 1), all.size());
            int limit = req.getInt("limit" + (i + 1), 0), page = Math.max(1, req.getInt("page" + (i + 1), 1));
            if (limit > 0) {
                int from = Math.min(all.size(), (page - 1) * limit);
                a.put(lists[i], new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
            }
        }
        return a;
    }

    private static Map<String, Object> account(Store s, Map<String, Object> supply, String start, String end) {
        Object id = supply.get("id");
        List<Map<String, Object>> orderDetail = new ArrayList<>(), returnDetail = new ArrayList<>(), payData = new ArrayList<>(), backData = new ArrayList<>();
        double total = 0, free = 0, present = 0, returns = 0, pay = 0, back = 0;
        for (Map<String, Object> order : Store.between(s.where(ORDER, "supply", id), "date", start, end)) {
            free += Store.num(order.get("free"));
            for (Map<String, Object> d : s.where(ORDER_DETAIL, "oid", order.get("id"))) {
                Map<String, Object> line = line(s, order, d);
                line.put("present", Store.str(d.get("present")));
                orderDetail.add(line);
                total += Store.num(line.get("money"));
                present += Store.num(d.get("present")) * Store.num(d.get("price"));
            }
        }
        for (Map<String, Object> ret : Store.between(s.where(RETURN, "supply", id), "date", start, end)) {
            for (Map<String, Object> d : s.where(RETURN_DETAIL, "rid", ret.get("id"))) {
                Map<String, Object> line = line(s, ret, d);
                returnDetail.add(line);
                returns += Store.num(line.get("money"));
            }
        }
        for (Map<String, Object> p : Store.between(s.where(SUPPLY_PAY, "supply", id), "date", start, end)) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : new String[]{"date", "accountName", "money", "remark"}) row.put(f, Store.str(p.get(f)));
            if (Store.num(p.get("type")) == 2) {
                backData.add(row);
                back += Store.num(p.get("money"));
            } else {
                payData.add(row);
                pay += Store.num(p.get("money"));
            }
        }
        // other expenses (type 3) paid to the supplier and other income (type 2) from it, as the account part keeps them
        for (Map<String, Object> p : Store.between(s.where("otherPayment", "supply", id), "date", start, end)) {
            int type = (int) Store.num(p.get("type"));
            if (type != 2 && type != 3) continue;
            Map<String, Object> account = s.get("companyAccount", p.get("accountid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", Store.str(p.get("date")));
            row.put("accountName", account == null ? "" : Store.str(account.get("name")));
            row.put("money", Store.str(p.get("amount")));
            row.put("remark", Store.str(p.get("remark")));
            (type == 3 ? payData : backData).add(row);
            if (type == 3) pay += Store.num(p.get("amount"));
            else back += Store.num(p.get("amount"));
        }
        double begin = Store.num(supply.get("beginBill"));
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("total", Store.str(total));
        a.put("freeSum", Store.str(free));
        a.put("lmoney", Store.str(total - free - returns));
        a.put("money", Store.str(begin + total - free - returns - pay + back));
        a.put("beginBill", Store.str(begin));
        a.put("beginReceive", Store.str(Store.num(supply.get("beginReceive"))));
        a.put("paySum", Store.str(pay));
        a.put("backSum", Store.str(back));
        Map<String, Object> orderSum = new LinkedHashMap<>();
        orderSum.put("orderPresentMoneySum", Store.str(present));
        a.put("orderSum", orderSum);
        Map<String, Object> returnSum = new LinkedHashMap<>();
        returnSum.put("returnMoneySum", Store.str(returns));
        a.put("returnSum", returnSum);
        a.put("orderDetail", orderDetail);
        a.put("returnDetail", returnDetail);
        a.put("payData", payData);
        a.put("backData", backData);
        return a;
    }

    /** One form line with its material: number, date, mname, mnumber, mspec1, mspec2, price, amount, money, remark. */
    private static Map<String, Object> line(Store s, Map<String, Object> form, Map<String, Object> d) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("number", Store.str(form.get("number")));
        line.put("date", Store.str(form.get("date")));
        material(s, d.get("mid"), d.get("msid"), line);
        line.put("price", Store.str(d.get("price")));
        line.put("amount", Store.str(d.get("amount")));
        line.put("money", Store.str(Store.num(d.get("amount")) * Store.num(d.get("price"))));
        line.put("remark", Store.str(d.get("remark")));
        return line;
    }

    /** Puts mname, mnumber, mspec1, mspec2 and inter of a material spec into out. */
    private static void material(Store s, Object mid, Object msid, Map<String, Object> out) {
        Map<String, Object> m = s.get("material", mid);
        Map<String, Object> spec = Store.str(msid).isEmpty() ? null : s.get("materialSpec", msid);
        out.put("mname", m == null ? "" : Store.str(m.get("name")));
        out.put("mnumber", m == null ? "" : Store.str(m.get("number")));
        out.put("mspec1", spec == null ? "" : Store.str(spec.get("spec1")));
        out.put("mspec2", spec == null ? "" : Store.str(spec.get("spec2")));
        out.put("inter", m == null ? 0 : (int) Store.num(m.get("inter")));
    }

    // ---- stock movements ----

    private static Object listRecord(Request req) {
        Store s = req.store;
        List<Map<String, Object>> out = new ArrayList<>();
        double amount = 0, money = 0;
        for (Map<String, Object> m : Store.between(s.where(RECORD, "cmp", req.cmp()), "date", req.get("start"), req.get("end"))) {
            if (req.has("type") && !req.get("type").equals(Store.str(m.get("type")))) continue;
            if (req.has("ware") && !req.get("ware").equals(Store.str(m.get("wid")))) continue;
            Map<String, Object> row = Store.copy(m);
            row.put("id", Store.str(m.get("id")));
            material(s, m.get("mid"), m.get("msid"), row);
            Map<String, Object> ware = s.get("materialWare", m.get("wid"));
            row.put("ware", ware == null ? "" : ware.get("name"));
            Map<String, Object> emp = s.get("employee", m.get("eid"));
            row.put("ename", emp == null ? "" : emp.get("name"));
            for (String f : new String[]{"price", "amount", "money"}) row.put(f, Store.str(m.get(f)));
            if (!contains(row, "onumber", req.get("onumber")) || !contains(row, "mnumber", req.get("mnumber")) || !contains(row, "mname", req.get("mname"))
                    || !contains(row, "remark", req.get("remark")) || !contains(row, "ename", req.get("ename"))) continue;
            out.add(row);
            amount += Store.num(m.get("amount"));
            money += Store.num(m.get("money"));
        }
        out.sort(Comparator.comparing((Map<String, Object> m) -> Store.str(m.get("date"))).reversed());
        Reply page = Store.page(out, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", out.size());
        data.put("amountSum", Store.str(amount));
        data.put("moneySum", Store.str(money));
        data.put("data", page.data);
        return data;
    }

    // ---- JuShuiTan ----

    private static Object listJuPurchase(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> po : Store.between(req.store.where("juPurchase", "cmp", req.cmp()), "po_date", req.get("start"), req.get("end"))) {
            if (!contains(po, "po_id", req.get("poid")) || !contains(po, "so_id", req.get("soid"))) continue;
            if (req.has("code") && item(po, req.get("code")) == null) continue;
            out.add(po);
        }
        Reply page = Store.page(out, req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data_count", out.size());
        data.put("datas", page.data);
        return data;
    }

    /** Scans one piece of a purchase item (code = its sku_id) in; more than the purchased qty is refused. */
    private static Object juScanIn(Request req) {
        String code = req.need("code");
        Map<String, Object> po = req.store.find("juPurchase", "po_id", req.need("poid"));
        if (po == null) throw Reply.error("聚水潭采购单不存在");
        Map<String, Object> item = item(po, code);
        if (item == null) throw Reply.error("该采购单中没有此商品：" + code);
        if (req.store.where("juScan", "poid", po.get("po_id"), "code", code).size() >= Store.num(item.get("qty"))) throw Reply.error("已超出采购数量");
        String[] props = Store.str(item.get("properties_value")).split(";");
        Map<String, Object> scan = new LinkedHashMap<>();
        scan.put("poid", po.get("po_id"));
        scan.put("code", code);
        scan.put("pname", item.get("name"));
        scan.put("color", props[0]);
        scan.put("size", props.length > 1 ? props[1] : "");
        scan.put("unit", "1");
        scan.put("note", Store.str(po.get("po_id")));
        scan.put("wid", req.get("wid"));
        scan.put("cid", req.get("cid"));
        scan.put("wms_co_id", req.get("wms_co_id"));
        scan.put("date", Store.now());
        Map<String, Object> row = Store.copy(req.store.add("juScan", scan));
        row.put("id", Store.str(row.get("id")));
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(row);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> item(Map<String, Object> po, String sku) {
        if (!(po.get("items") instanceof Collection)) return null;
        for (Map<String, Object> it : (Collection<Map<String, Object>>) po.get("items")) {
            if (Store.str(it.get("sku_id")).equals(sku)) return it;
        }
        return null;
    }

    // ---- purchase dashboard ----

    /** Suppliers, what is owed to them now and their opening receivables. */
    private static Object purchaseSum(Request req) {
        double pay = 0, receive = 0;
        for (Map<String, Object> supply : req.store.where("supply", "cmp", req.cmp())) {
            pay += Store.num(account(req.store, supply, "", "").get("money"));
            receive += Store.num(supply.get("beginReceive"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("supply", Store.str(req.store.where("supply", "cmp", req.cmp()).size()));
        out.put("needPay", Store.str(pay));
        out.put("needReceive", Store.str(receive));
        return out;
    }

    /** The period's orders (all, checked, rejected), returns and stock movements. */
    private static Object purchaseInfo(Request req) {
        List<String> days = days(req);
        String start = days.get(0), end = days.get(days.size() - 1);
        List<Map<String, Object>> orders = Store.between(req.store.where(ORDER, "cmp", req.cmp()), "date", start, end);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("purchase", orders.size());
        out.put("pass", Store.filter(orders, map("state", "2")).size());
        out.put("fail", Store.filter(orders, map("state", "0")).size());
        List<Map<String, Object>> returns = Store.between(req.store.where(RETURN, "cmp", req.cmp()), "date", start, end);
        out.put("orderReturn", returns.size());
        out.put("orderReturnAmount", Store.str(money(req.store, returns, RETURN_DETAIL, "rid")));
        List<Map<String, Object>> moves = Store.between(req.store.where(RECORD, "cmp", req.cmp()), "date", start, end);
        for (String[] k : new String[][]{{"1", "inPurchase", "i_amount", "i_count"}, {"2", "outPurchase", "o_amount", "o_count"}}) {
            List<Map<String, Object>> typed = Store.filter(moves, map("type", k[0]));
            out.put(k[1], Store.str(Store.sum(typed, "money")));
            out.put(k[2], Store.str(Store.sum(typed, "amount")));
            out.put(k[3], typed.size());
        }
        return out;
    }

    /** Day by day: purchase money, return money, stock in and out money. */
    private static Object spreadPurchase(Request req) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> days = days(req);
        List<String> purchase = new ArrayList<>(), returns = new ArrayList<>(), in = new ArrayList<>(), outs = new ArrayList<>();
        for (String day : days) {
            purchase.add(Store.str(money(req.store, Store.between(req.store.where(ORDER, "cmp", req.cmp()), "date", day, day), ORDER_DETAIL, "oid")));
            returns.add(Store.str(money(req.store, Store.between(req.store.where(RETURN, "cmp", req.cmp()), "date", day, day), RETURN_DETAIL, "rid")));
            List<Map<String, Object>> moves = Store.between(req.store.where(RECORD, "cmp", req.cmp()), "date", day, day);
            in.add(Store.str(Store.sum(Store.filter(moves, map("type", "1")), "money")));
            outs.add(Store.str(Store.sum(Store.filter(moves, map("type", "2")), "money")));
        }
        out.put("date", days);
        out.put("purchase", purchase);
        out.put("orderReturn", returns);
        out.put("in", in);
        out.put("out", outs);
        return out;
    }

    /** The money (amount x price) of the lines of these forms. */
    private static double money(Store s, List<Map<String, Object>> forms, String lines, String link) {
        double total = 0;
        for (Map<String, Object> form : forms) {
            for (Map<String, Object> d : s.where(lines, link, form.get("id"))) total += Store.num(d.get("amount")) * Store.num(d.get("price"));
        }
        return total;
    }

    /** The days of the sent period: type day (today), week, month or auto (start..end). */
    private static List<String> days(Request req) {
        List<String> days = req.days();
        if (days.isEmpty()) throw Reply.error("日期范围错误");
        return days;
    }

    private static Map<String, String> map(String k, String v) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    // ---- categories ----

    /** The category tree under parent, as ChildrenBean reads it (id, pid, label, level, children). */
    private static List<Map<String, Object>> tree(Request req, String table, String parent, int level) {
        List<Map<String, Object>> rows = new ArrayList<>(req.store.where(table, "parent", parent, "cmp", req.cmp()));
        rows.sort(Comparator.comparingDouble(m -> Store.num(m.get("priority"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", row.get("id"));
            node.put("pid", Store.num(row.get("parent")));
            node.put("label", row.get("name"));
            node.put("level", level);
            node.put("children", tree(req, table, Store.str(row.get("id")), level + 1));
            out.add(node);
        }
        return out;
    }

    private static Object addClassify(Request req, String table) {
        need(req, "name", "请输入分类名称");
        String parent = req.has("parent") ? req.get("parent") : "0";
        if (!"0".equals(parent)) req.store.need(table, parent);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cmp", req.cmp());
        row.put("name", req.get("name"));
        row.put("parent", parent);
        row.put("priority", req.get("priority"));
        req.store.add(table, row);
        return "新增成功";
    }

    private static Object editClassify(Request req, String table) {
        need(req, "name", "请输入分类名称");
        req.store.edit(table, req);
        return "编辑成功";
    }

    /** Deletes a category with all below it. */
    private static Object deleteClassify(Request req, String table) {
        req.store.need(table, req.need("deleteId"));
        req.store.delete(table, String.join(",", descendants(req.store, table, req.get("deleteId"))));
        return "删除成功";
    }

    /** The id and the ids of all categories below it. */
    private static Set<String> descendants(Store s, String table, String id) {
        Set<String> out = new LinkedHashSet<>();
        out.add(id);
        for (Map<String, Object> child : s.where(table, "parent", id)) out.addAll(descendants(s, table, Store.str(child.get("id"))));
        return out;
    }

    /** The labels from the top category down to this one. */
    private static List<String> path(Store s, String table, Object id) {
        List<String> out = new ArrayList<>();
        Map<String, Object> c = Store.str(id).isEmpty() ? null : s.get(table, id);
        while (c != null && out.size() < 20) {
            out.add(0, Store.str(c.get("name")));
            c = s.get(table, c.get("parent"));
        }
        return out;
    }

    // ---- small helpers ----

    private static void need(Request req, String field, String message) {
        if (req.get(field).trim().isEmpty()) throw Reply.error(message);
    }

    /** Whether the row's field holds the sent text (case-insensitive); an empty text matches all. */
    private static boolean contains(Map<String, Object> row, String field, String text) {
        return text == null || text.isEmpty() || Store.str(row.get(field)).toLowerCase().contains(text.toLowerCase());
    }

    private static List<String> split(Object csv) {
        List<String> out = new ArrayList<>();
        for (String p : Store.str(csv).split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** The next free number with this prefix, e.g. GYS004. */
    private static String nextNumber(Request req, String table, String prefix) {
        int n = req.store.where(table, "cmp", req.cmp()).size() + 1;
        while (!req.store.where(table, "number", String.format("%s%03d", prefix, n), "cmp", req.cmp()).isEmpty()) n++;
        return String.format("%s%03d", prefix, n);
    }

    private static void sort(List<Map<String, Object>> rows, String column, String order) {
        if (column == null || column.isEmpty()) return;
        Comparator<Map<String, Object>> c = "price".equals(column)
                ? Comparator.comparingDouble(m -> Store.num(m.get(column)))
                : Comparator.comparing(m -> Store.str(m.get(column)));
        rows.sort("desc".equals(order) ? c.reversed() : c);
    }

    /** {total, data} with the page the sent page/limit ask for. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Request req) {
        Reply page = Store.page(rows, req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", page.data);
        return out;
    }
}
