/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the stock
 * movements and the figures computed from them. Every movement is one row
 * of table "stockRecord": {cmp, sinumber, date, type (1 in, 2 out, 3 change), oper (the type's
 * name), pid, spid, wid, pos, pack (pieces), small (loose pairs), unit (pairs, negative when
 * leaving stock), price, note, cid, eid, code, pass}. Stock in / out documents, the scans of
 * flow-sheet codes (table "sicode": code, pid, spid, unit, punit) and the JuShuiTan / Kuaimai
 * scans add rows; edit and cancel change or remove them; the stock report, per-warehouse stock,
 * the in/out/change sums and the customers' stock-out statistic are summed from them.
 * StockMovementRoutes.addStock gives a product reply (StockRoutes.product) its stock figures. The
 * processing-record search lists a scanned code's piecework records (the meter part's "scanrecord").
 * JuShuiTan branches: table "juWms" {name, wms_co_id}; Kuaimai warehouses: "kuaiWarehouse"
 * {externalCode, name}; records passed on to Kuaimai: "kuaiRecord".
 */
package stubs.backend.routes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class StockMovementRoutes implements Routes {
    static final String RECORD = "stockRecord";
    private static final int IN = 1, OUT = 2, CHANGE = 3;

    public void register(Router r) {
        r.post("emp/product/addInboundRecord", req -> document(req, IN));
        r.post("emp/product/addOutboundRecord", req -> document(req, OUT));
        r.post("mobile/stock/scanInRecord", req -> scanRecord(req, IN, "扫码入库", req.get("wid"), req.get("pos")));
        r.post("mobile/stock/scanOutRecord", req -> scanRecord(req, OUT, "扫码出库", req.get("wid"), ""));
        r.post("jushuitan/otherScanIn", req -> scanRecord(juChecked(req), IN, "聚水潭入库", req.get("wid"), ""));
        r.post("jushuitan/otherScanOut", req -> scanRecord(juChecked(req), OUT, "聚水潭出库", "", ""));
        r.post("mobile/stock/editScanRecord", StockMovementRoutes::edit);
        r.post("mobile/stock/cancelScanRecord", req -> {
            Map<String, Object> row = own(req, req.need("srid"));
            req.store.delete(RECORD, row.get("id"));
            return "取消成功";
        });
        r.post("mobile/stock/getCollectionDetails", StockMovementRoutes::details);
        r.post("mobile/stock/getProductStock", StockMovementRoutes::productStock);
        r.post("emp/product/getProductStockDetail", req -> stockDetail(req.store, filtered(req, req.store.where(RECORD, "cmp", req.cmp(), "pid", req.need("pid")))));
        r.post("mobile/stock/sumRecord", StockMovementRoutes::sums);
        r.post("emp/product/getCustomerStockOutProduct", StockMovementRoutes::customerOut);
        r.post("mobile/process/searchProcessScanRecord", StockMovementRoutes::processRecords);
        r.post("jushuitan/listJuWms", req -> {
            List<Map<String, Object>> rows = req.store.where("juWms", "cmp", req.cmp());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data_count", rows.size());
            out.put("datas", Store.page(rows, req).data);
            return out;
        });
        r.post("kuai/listWarehouse", req -> Store.filter(req.store.where("kuaiWarehouse", "cmp", req.cmp()), req.fields));
        r.post("kuai/stockIn", req -> {
            if (req.store.find("kuaiWarehouse", "externalCode", req.need("warehouseCode")) == null) throw Reply.error("快麦仓库不存在");
            Map<String, Object> row = own(req, req.need("srid"));
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("cmp", req.cmp());
            sent.put("srid", row.get("id"));
            sent.put("warehouseCode", req.get("warehouseCode"));
            sent.put("status", req.get("status"));
            sent.put("date", Store.now());
            return req.store.add("kuaiRecord", sent);
        });
        // print pages (open: the print screen loads them with the token in the address)
        r.open("emp/print/printStockDetail", req -> {
            Map<String, Object> d = castRow(((Reply) details(req)).data), t = castRow(d.get("total"));
            return OrderRoutes.print(req, "库存明细", OrderRoutes.columns("column_stock_detail.json", req.get("columns")), d.get("list"),
                    total("入库", t.get("inunitsum"), t.get("insumprice")), total("出库", t.get("outunitsum"), t.get("outsumprice")),
                    total("更改", t.get("editunitsum"), t.get("editsumprice")));
        });
        r.open("emp/print/printStockReport", req -> {
            Map<String, Object> d = castRow(((Reply) sums(req)).data), t = castRow(d.get("sum"));
            for (Map<String, Object> row : (List<Map<String, Object>>) d.get("list")) { // 出库 unsigned, as the screen shows it
                row.put("out", Math.abs((long) row.get("out")));
                row.put("outmoney", fmt(Math.abs(Store.num(row.get("outmoney")))));
            }
            return OrderRoutes.print(req, "库存汇总", OrderRoutes.columns("column_stock_sum.json", req.get("columns")), d.get("list"),
                    total("入库", t.get("sumin"), t.get("sumpricein")), total("出库", t.get("sumout"), t.get("sumpriceout")),
                    total("更改", t.get("sumedit"), t.get("sumpriceedit")));
        });
        r.open("emp/print/printStock", req -> {
            List<Map<String, Object>> rows = (List<Map<String, Object>>) ((Reply) productStock(req)).data;
            return OrderRoutes.print(req, "库存报表", OrderRoutes.columns("column_stock_report.json", req.get("columns")), rows,
                    total("库存", Store.sum(rows, "stock"), Store.sum(rows, "sumPrice")));
        });
    }

    /** A print page's total: "name：pairs双 ￥money"; 出库 unsigned as the screens show it, the others signed. */
    private static String total(String name, Object pairs, Object money) {
        int sign = name.equals("出库") ? -1 : 1;
        return name + "：" + Store.str(sign * (long) Store.num(pairs)) + "双 ￥" + fmt(sign * Store.num(money) + 0.0); // + 0.0: no "-0.00"
    }

    // ---- movements ----

    /**
     * addInboundRecord / addOutboundRecord: one document of the rows in "detail" (JSON list of
     * {pid, spid, wid, pack, small, amount, price, remark}); wid "" means the product's own
     * warehouse. Leaving stock needs the pairs there unless the warehouse allows negative stock.
     */
    private static Object document(Request req, int type) {
        List<Map<String, Object>> detail = json(req.get("detail"));
        if (detail.isEmpty()) throw Reply.error("请选择商品");
        if (type == OUT && "销售出库".equals(req.get("oper")) && !req.has("cid")) throw Reply.error("销售出库必须选择客户");
        String sinumber = (type == IN ? "RK" : "CK") + String.format("%05d", req.store.rows(RECORD).size() + 1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : detail) {
            Map<String, Object> product = req.store.need("product", d.get("pid"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sinumber", sinumber);
            row.put("date", req.has("date") ? req.get("date") : Store.now());
            row.put("type", type);
            row.put("oper", req.get("oper"));
            row.put("pid", product.get("id"));
            row.put("spid", Store.value(Store.str(d.get("spid"))));
            row.put("wid", warehouse(req, product, Store.str(d.get("wid"))));
            row.put("pos", "");
            int sign = type == IN ? 1 : -1;
            row.put("pack", sign * (long) Store.num(d.get("pack")));
            row.put("small", sign * (long) Store.num(d.get("small")));
            row.put("unit", sign * (long) Store.num(d.get("amount")));
            row.put("price", Store.num(d.get("price")));
            row.put("note", Store.str(d.get("remark")));
            row.put("cid", Store.value(req.get("cid")));
            row.put("pass", type == OUT ? req.get("pass") : "1");
            row.put("generateSend", req.get("generateSend"));
            rows.add(row);
        }
        if (type == OUT) checkStock(req, rows);
        // generateSend "1" (stock out with delivery): the lines are also delivered to the customer
        if (type == OUT && "1".equals(req.get("generateSend")) && req.has("cid")) OrderRoutes.ship(req, rows);
        for (Map<String, Object> row : rows) add(req, row);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sinumber", sinumber);
        return out;
    }

    /** A flow-sheet code scanned in or out: the code's pairs of its product and colour/size. */
    private static Object scanRecord(Request req, int type, String oper, String wid, String pos) {
        Map<String, Object> si = req.store.find("sicode", "code", req.need("code"));
        if (si == null) throw Reply.error("二维码不存在");
        double held = 0;
        for (Map<String, Object> r : req.store.where(RECORD, "cmp", req.cmp(), "code", si.get("code"))) held += Store.num(r.get("unit"));
        if (type == IN && held > 0) throw Reply.error("该二维码已入库");
        Map<String, Object> product = req.store.need("product", si.get("pid"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sinumber", Store.str(si.get("code")));
        row.put("date", Store.now());
        row.put("type", type);
        row.put("oper", oper);
        row.put("pid", product.get("id"));
        row.put("spid", si.get("spid"));
        if (type == OUT && wid.isEmpty()) {
            // a code leaves the warehouse it went into
            for (Map<String, Object> r : req.store.where(RECORD, "cmp", req.cmp(), "code", si.get("code"))) wid = Store.str(r.get("wid"));
        }
        row.put("wid", warehouse(req, product, wid));
        row.put("pos", pos);
        long unit = (long) Store.num(si.get("unit")), punit = (long) Store.num(si.get("punit"));
        if (type == OUT && req.has("outUnit")) {
            // part of the code's pairs
            long part = (long) Store.num(req.get("outUnit"));
            if (part <= 0 || part > unit) throw Reply.error("出库数量须在1到" + unit + "之间");
            unit = part;
        }
        int sign = type == IN ? 1 : -1;
        row.put("pack", sign * (punit > 0 ? unit / punit : 0));
        row.put("small", sign * (punit > 0 ? unit % punit : unit));
        row.put("unit", sign * unit);
        Map<String, Object> spec = req.store.get("spec", si.get("spid"));
        row.put("price", Store.num(spec != null && spec.get("price") != null ? spec.get("price") : product.get("price")));
        row.put("note", req.get("note"));
        row.put("cid", Store.value(req.get("cid")));
        row.put("code", si.get("code"));
        row.put("pass", "1");
        for (String k : new String[]{"juWarehouse", "wms_co_id", "sdid", "send"}) if (req.has(k)) row.put(k, req.get(k));
        if (type == OUT) {
            if (held <= 0 && !"1".equals(req.get("autoIn"))) throw Reply.error("该二维码未入库");
            if (held <= 0) {
                // autoIn: the code goes into the warehouse first, then out
                Map<String, Object> in = new LinkedHashMap<>(row);
                in.put("type", IN);
                in.put("oper", "自动入库");
                long full = (long) Store.num(si.get("unit"));
                in.put("pack", punit > 0 ? full / punit : 0);
                in.put("small", punit > 0 ? full % punit : full);
                in.put("unit", full);
                add(req, in);
            }
            checkStock(req, java.util.Collections.singletonList(row));
            OrderRoutes.shipScan(req, row);
        }
        row = add(req, row);
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("id", Store.str(row.get("id")));
        rec.put("pname", product.get("name"));
        rec.put("color", spec == null ? "" : spec.get("color"));
        rec.put("size", spec == null ? "" : spec.get("size"));
        rec.put("unit", Store.str(Math.abs((long) Store.num(row.get("unit")))));
        rec.put("note", row.get("note"));
        rec.put("date", row.get("date"));
        out.add(rec);
        return out;
    }

    /** JuShuiTan scans name a JuShuiTan warehouse and, optionally, one of the company's branches. */
    private static Request juChecked(Request req) {
        req.need("juWarehouse");
        if (req.has("wms_co_id") && req.store.find("juWms", "wms_co_id", req.get("wms_co_id")) == null) throw Reply.error("分仓不存在");
        return req;
    }

    /** editScanRecord: new pairs (srUnit, same sign as before), price, note, warehouse and position. */
    private static Object edit(Request req) {
        Map<String, Object> row = own(req, req.need("srid"));
        if (req.has("srUnit")) {
            long unit = (long) Store.num(req.get("srUnit"));
            if (unit <= 0) throw Reply.error("数量必须大于0");
            row.put("unit", Store.num(row.get("unit")) < 0 ? -unit : unit);
        }
        if (req.has("price")) row.put("price", Store.num(req.get("price")));
        if (req.fields.containsKey("note")) row.put("note", req.get("note"));
        if (req.has("wid")) row.put("wid", Store.value(Store.str(req.store.need("warehouse", req.get("wid")).get("id"))));
        if (req.fields.containsKey("pos") && req.has("wid")) row.put("pos", req.get("pos"));
        return "编辑成功";
    }

    private static Map<String, Object> add(Request req, Map<String, Object> row) {
        row.put("cmp", req.cmp());
        row.put("eid", req.emp().get("id"));
        return req.store.add(RECORD, row);
    }

    /** A movement of the logged-in company. */
    private static Map<String, Object> own(Request req, String id) {
        Map<String, Object> row = req.store.need(RECORD, id);
        if (!Store.str(row.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("记录不存在");
        return row;
    }

    /** The sent warehouse, else the product's, else the company's default; it must exist. */
    private static Object warehouse(Request req, Map<String, Object> product, String wid) {
        if (wid.isEmpty() || "0".equals(wid)) wid = Store.str(product.get("warehouse"));
        if (wid.isEmpty()) {
            Map<String, Object> packing = req.store.find("systemPacking", "cmp", req.cmp());
            wid = packing == null ? "" : Store.str(packing.get("warehouse"));
        }
        if (wid.isEmpty()) throw Reply.error("请选择仓库");
        return req.store.need("warehouse", wid).get("id");
    }

    /** Rows leaving stock: each product colour/size in each warehouse must hold the pairs, unless negative stock is allowed there. */
    private static void checkStock(Request req, List<Map<String, Object>> rows) {
        Map<String, Double> need = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) need.merge(Store.str(row.get("pid")) + "/" + Store.str(row.get("spid")) + "/" + Store.str(row.get("wid")), -Store.num(row.get("unit")), Double::sum);
        for (Map.Entry<String, Double> e : need.entrySet()) {
            String[] k = e.getKey().split("/", -1);
            Map<String, Object> w = req.store.get("warehouse", k[2]);
            if (w != null && "1".equals(Store.str(w.get("negative")))) continue;
            double have = Store.sum(req.store.where(RECORD, "cmp", req.cmp(), "pid", k[0], "spid", k[1], "wid", k[2]), "unit");
            if (have < e.getValue()) {
                Map<String, Object> p = req.store.get("product", k[0]);
                throw Reply.error((p == null ? "" : Store.str(p.get("name"))) + "库存不足，当前库存" + Store.str(have));
            }
        }
    }

    /**
     * searchProcessScanRecord: the piecework records (table "scanrecord", one per process done on
     * a code, with siid, unit, punit and price1) of a scanned flow-sheet code, as a
     * ScanMeterRecordBean with the pairs, pieces, loose pairs and wages summed.
     */
    private static Object processRecords(Request req) {
        Map<String, Object> si = req.store.find("sicode", "code", req.need("code"));
        if (si == null) throw Reply.error("二维码不存在");
        List<Map<String, Object>> rows = req.store.where("scanrecord", "cmp", req.cmp(), "siid", si.get("id"));
        long amount = 0, parts = 0;
        double wages = 0;
        for (Map<String, Object> row : rows) {
            long unit = (long) Store.num(row.get("unit")), punit = Math.max(1, (long) Store.num(row.get("punit")));
            amount += unit / punit;
            parts += unit % punit;
            wages += unit * Store.num(row.get("price1"));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", rows);
        out.put("sumUnit", Store.str((long) Store.sum(rows, "unit")));
        out.put("sumAmount", Store.str(amount));
        out.put("sumParts", Store.str(parts));
        out.put("sumPrice", fmt(wages));
        return out;
    }

    // ---- figures ----

    /** The company's movements matching the sent filters of the stock screens. */
    private static List<Map<String, Object>> filtered(Request req, Collection<Map<String, Object>> all) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Store.between(all, "date", req.get("start"), req.get("end"))) {
            Map<String, Object> p = req.store.get("product", row.get("pid"));
            Map<String, Object> spec = req.store.get("spec", row.get("spid"));
            Map<String, Object> c = req.store.get("customer", row.get("cid"));
            Map<String, Object> e = req.store.get("employee", row.get("eid"));
            if (!is(req, "wid", row.get("wid")) || !is(req, "type", row.get("type")) || !is(req, "pid", row.get("pid"))
                    || !is(req, "sinumber", row.get("sinumber"))) continue;
            if (!has(req, "pnumber", p, "number") || !has(req, "pname", p, "name") || !has(req, "color", spec, "color")
                    || !has(req, "size", spec, "size") || !has(req, "cnumber", c, "cnumber") || !has(req, "cname", c, "cname")
                    || !has(req, "ename", e, "name") || !has(req, "note", row, "note")) continue;
            // the scan screens' print pages send their employee, and several opers
            if (!is(req, "eid", row.get("eid")) || req.has("oper") && java.util.Arrays.stream(req.get("oper").split(",")).noneMatch(Store.str(row.get("oper"))::contains)) continue;
            if (req.has("label") && (p == null || !StockRoutes.split(p.get("label")).containsAll(StockRoutes.split(req.get("label"))))) continue;
            if (req.has("category") && (p == null || !Store.str(p.get("category")).equals(req.get("category")))) continue;
            if ("1".equals(req.get("confirmed")) && !"1".equals(Store.str(row.get("pass")))) continue;
            out.add(row);
        }
        return out;
    }

    private static boolean is(Request req, String field, Object have) {
        return !req.has(field) || req.get(field).equals(Store.str(have));
    }

    private static boolean has(Request req, String field, Map<String, Object> row, String rowField) {
        return !req.has(field) || (row != null && Store.str(row.get(rowField)).toLowerCase().contains(req.get(field).toLowerCase()));
    }

    /** getCollectionDetails: StockDetailBean {total: the in/out/change sums, list: the page of rows, newest first}. */
    private static Object details(Request req) {
        List<Map<String, Object>> rows = filtered(req, req.store.where(RECORD, "cmp", req.cmp()));
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Store.str(r.get("date"))).thenComparingDouble(r -> Store.num(r.get("id"))).reversed());
        Map<String, Object> total = new LinkedHashMap<>();
        String[] names = {"", "in", "out", "edit"};
        double allPrice = 0;
        for (int t = IN; t <= CHANGE; t++) {
            List<Map<String, Object>> of = new ArrayList<>();
            for (Map<String, Object> row : rows) if ((long) Store.num(row.get("type")) == t) of.add(row);
            long[] pieces = pieces(req.store, of);
            total.put(names[t] + "amountsum", pieces[0]);
            total.put(names[t] + "partssum", pieces[1]);
            total.put(names[t] + "unitsum", (long) Store.sum(of, "unit"));
            double price = money(of);
            total.put(names[t] + "sumprice", fmt(price));
            allPrice += price;
        }
        total.put("outmoney", total.get("outsumprice"));
        total.put("amountsum", pieces(req.store, rows)[0]);
        total.put("unitsum", (long) Store.sum(rows, "unit"));
        total.put("sumprice", fmt(allPrice));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (Collection<?>) Store.page(rows, req).data) list.add(listRow(req, castRow(o)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        out.put("list", list);
        return Reply.ok(out, rows.size());
    }

    /** One movement as StockDetailBean.ListBean reads it. */
    private static Map<String, Object> listRow(Request req, Map<String, Object> row) {
        Map<String, Object> p = orEmpty(req.store.get("product", row.get("pid")));
        Map<String, Object> spec = orEmpty(req.store.get("spec", row.get("spid")));
        Map<String, Object> w = orEmpty(req.store.get("warehouse", row.get("wid")));
        Map<String, Object> c = orEmpty(req.store.get("customer", row.get("cid")));
        Map<String, Object> e = orEmpty(req.store.get("employee", row.get("eid")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", Store.str(row.get("id")));
        for (String k : new String[]{"sinumber", "date", "oper", "pos", "note", "code"}) out.put(k, Store.str(row.get(k)));
        out.put("type", Store.str(row.get("type")));
        out.put("pid", Store.str(row.get("pid")));
        out.put("spid", Store.str(row.get("spid")));
        out.put("wid", Store.str(row.get("wid")));
        out.put("wname", Store.str(w.get("name")));
        out.put("pnumber", Store.str(p.get("number")));
        out.put("pname", Store.str(p.get("name")));
        out.put("ppack", Store.str(p.get("packing")));
        out.put("punit", (long) Store.num(spec.containsKey("unit") ? spec.get("unit") : p.get("unit")));
        out.put("color", Store.str(spec.get("color")));
        out.put("size", Store.str(spec.get("size")));
        out.put("price", fmt(Store.num(row.get("price"))));
        long unit = (long) Store.num(row.get("unit"));
        out.put("unit", unit);
        out.put("srunit", unit);
        out.put("amount", (long) Store.num(row.get("pack")));
        out.put("srAmount", (long) Store.num(row.get("pack")));
        out.put("srParts", (long) Store.num(row.get("small")));
        out.put("out", unit < 0 ? 1 : 0);
        out.put("cname", Store.str(c.get("cname")));
        out.put("cnumber", Store.str(c.get("cnumber")));
        out.put("ename", Store.str(e.get("name")));
        out.put("enumber", Store.str(e.get("number")));
        out.put("stockUnit", (long) Store.sum(req.store.where(RECORD, "cmp", req.cmp(), "pid", row.get("pid"), "spid", row.get("spid"), "wid", row.get("wid")), "unit"));
        out.put("editable", 1);
        out.put("valid", 1);
        return out;
    }

    /**
     * getProductStock: per product (ProductStockBean) its stock, pairs taken in, ordered, sent and
     * not yet sent, and value, with the per warehouse colour/size detail.
     */
    private static Object productStock(Request req) {
        Map<String, List<Map<String, Object>>> byProduct = Store.groupBy(filtered(req, req.store.where(RECORD, "cmp", req.cmp())), "pid");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byProduct.entrySet()) {
            Map<String, Object> p = req.store.get("product", e.getKey());
            if (p == null) continue;
            List<Map<String, Object>> rows = e.getValue(), in = new ArrayList<>();
            for (Map<String, Object> r : rows) if (Store.num(r.get("unit")) > 0 && (long) Store.num(r.get("type")) == IN) in.add(r);
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("pid", p.get("id"));
            s.put("pnumber", p.get("number"));
            s.put("pname", p.get("name"));
            s.put("pprice", Store.str(p.get("price")));
            long punit = Math.max(1, (long) Store.num(p.get("unit"))), inStock = (long) Store.sum(in, "unit");
            putPairs(s, "stock", (long) Store.sum(rows, "unit"), punit);
            s.put("inStock", inStock);
            s.put("inStockAmount", inStock / punit);
            s.put("inStockParts", inStock % punit);
            long[] od = ordered(req.store, p.get("id"), null);
            putPairs(s, "od", od[0], punit);
            putPairs(s, "sended", od[1], punit);
            putPairs(s, "notSend", od[0] - od[1], punit);
            // send "-1": the stock less the pairs ordered and not yet sent
            if ("-1".equals(req.get("send"))) putPairs(s, "stock", (long) s.get("stock") - (od[0] - od[1]), punit);
            s.put("sumPrice", fmt(Store.num(s.get("stock")) * Store.num(p.get("price"))));
            s.put("detail", stockDetail(req.store, rows));
            out.add(s);
        }
        String column = req.has("column") ? req.get("column") : "pnumber";
        Comparator<Map<String, Object>> by = "stock".equals(column) || "sumPrice".equals(column)
                ? Comparator.comparingDouble(s -> Store.num(s.get(column))) : Comparator.comparing(s -> Store.str(s.get(column)));
        out.sort("desc".equals(req.get("order")) ? by.reversed() : by);
        return Store.page(out, req);
    }

    /**
     * Pairs ordered and pairs sent of a product (one spec, or all when spid is null) on the
     * company's orders - the order part's "order" rows of type 1 with their valid "detail" lines
     * (unit, sended): {ordered, sent}.
     */
    static long[] ordered(Store store, Object pid, Object spid) {
        long[] out = new long[2];
        for (Map<String, Object> o : store.where("order", "type", 1)) {
            if (!(o.get("detail") instanceof List)) continue;
            for (Object d : (List<?>) o.get("detail")) {
                Map<String, Object> line = castRow(d);
                if (!Store.str(line.get("pid")).equals(Store.str(pid)) || Store.num(line.get("valid")) != 1) continue;
                if (spid != null && !Store.str(line.get("spid")).equals(Store.str(spid))) continue;
                out[0] += (long) Store.num(line.get("unit"));
                out[1] += (long) Store.num(line.get("sended"));
            }
        }
        return out;
    }

    /** name + "Unit" (or name itself for "stock"), name + "Amount" (pieces) and name + "Parts" (loose pairs) of these pairs. */
    private static void putPairs(Map<String, Object> row, String name, long pairs, long punit) {
        row.put("stock".equals(name) ? name : name + "Unit", pairs);
        row.put(name + "Amount", pairs / punit);
        row.put(name + "Parts", pairs % punit);
    }

    /** The stock of each warehouse / colour / size of these movements (ProductStockBean.DetailBean). */
    private static List<Map<String, Object>> stockDetail(Store store, List<Map<String, Object>> rows) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) groups.computeIfAbsent(Store.str(r.get("wid")) + "/" + Store.str(r.get("spid")), k -> new ArrayList<>()).add(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> g : groups.values()) {
            Map<String, Object> spec = orEmpty(store.get("spec", g.get(0).get("spid")));
            Map<String, Object> w = orEmpty(store.get("warehouse", g.get(0).get("wid")));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("wid", (long) Store.num(g.get(0).get("wid")));
            d.put("wname", Store.str(w.get("name")));
            d.put("color", Store.str(spec.get("color")));
            d.put("size", Store.str(spec.get("size")));
            putPairs(d, "stock", (long) Store.sum(g, "unit"), perPiece(store, g.get(0)));
            out.add(d);
        }
        return out;
    }

    /** sumRecord: SumRecordBean - per product colour/size and warehouse the pairs and money in, out and changed, with their sums. */
    private static Object sums(Request req) {
        List<Map<String, Object>> rows = filtered(req, req.store.where(RECORD, "cmp", req.cmp()));
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) groups.computeIfAbsent(Store.str(r.get("pid")) + "/" + Store.str(r.get("spid")) + "/" + Store.str(r.get("wid")), k -> new ArrayList<>()).add(r);
        String[] names = {"", "in", "out", "edit"};
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Map<String, Object>> g : groups.values()) {
            Map<String, Object> first = g.get(0);
            Map<String, Object> p = orEmpty(req.store.get("product", first.get("pid")));
            Map<String, Object> spec = orEmpty(req.store.get("spec", first.get("spid")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pid", (long) Store.num(first.get("pid")));
            row.put("spid", (long) Store.num(first.get("spid")));
            row.put("wid", (long) Store.num(first.get("wid")));
            row.put("pnumber", Store.str(p.get("number")));
            row.put("pname", Store.str(p.get("name")));
            row.put("color", Store.str(spec.get("color")));
            row.put("size", Store.str(spec.get("size")));
            row.put("wname", Store.str(orEmpty(req.store.get("warehouse", first.get("wid"))).get("name")));
            row.put("price", Store.str(p.get("price")));
            row.put("packword", Store.str(p.get("packing")));
            row.put("unit", (long) Store.sum(g, "unit"));
            for (int t = IN; t <= CHANGE; t++) {
                List<Map<String, Object>> of = ofType(g, t);
                row.put(names[t], (long) Store.sum(of, "unit"));
                long[] pieces = pieces(req.store, of);
                row.put(names[t] + "amount", pieces[0]);
                row.put(names[t] + "parts", pieces[1]);
                row.put(names[t] + "money", fmt(money(of)));
            }
            list.add(row);
        }
        String column = req.has("column") ? req.get("column") : "pnumber";
        Comparator<Map<String, Object>> by = Comparator.comparing(s -> Store.str(s.get(column)));
        list.sort("desc".equals(req.get("order")) ? by.reversed() : by);
        Map<String, Object> sum = new LinkedHashMap<>();
        for (int t = IN; t <= CHANGE; t++) {
            List<Map<String, Object>> of = ofType(rows, t);
            sum.put("sum" + names[t], (long) Store.sum(of, "unit"));
            long[] pieces = pieces(req.store, of);
            sum.put("sum" + names[t] + "amount", pieces[0]);
            sum.put("sum" + names[t] + "parts", pieces[1]);
            sum.put("sumprice" + names[t], fmt(money(of)));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sum", sum);
        out.put("list", Store.page(list, req).data);
        return Reply.ok(out, list.size());
    }

    /** getCustomerStockOutProduct: pairs sent out per customer and product colour/size. */
    private static Object customerOut(Request req) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : filtered(req, req.store.where(RECORD, "cmp", req.cmp(), "type", OUT))) {
            Map<String, Object> c = req.store.get("customer", r.get("cid"));
            if (c == null) continue;
            String key = Store.str(r.get("cid")) + "/" + Store.str(r.get("pid")) + "/" + Store.str(r.get("spid"));
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                Map<String, Object> p = orEmpty(req.store.get("product", r.get("pid")));
                Map<String, Object> spec = orEmpty(req.store.get("spec", r.get("spid")));
                g = new LinkedHashMap<>();
                g.put("cnumber", c.get("cnumber"));
                g.put("cname", c.get("cname"));
                g.put("pnumber", Store.str(p.get("number")));
                g.put("pname", Store.str(p.get("name")));
                g.put("color", Store.str(spec.get("color")));
                g.put("size", Store.str(spec.get("size")));
                g.put("unit", 0L);
                groups.put(key, g);
            }
            g.put("unit", (long) g.get("unit") - (long) Store.num(r.get("unit")));
        }
        List<Map<String, Object>> all = new ArrayList<>(groups.values());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", all.size());
        out.put("data", Store.page(all, req).data);
        return Reply.ok(out, all.size());
    }

    /**
     * Adds the stock figures to a product as ProductBean reads it: the whole product's and each
     * spec's pairs, pieces and loose pairs in stock (a spec also gets its product's warehouse as
     * wid, and its product's pairs per piece as unit when it has none), the pairs ordered and not
     * yet sent (notSend*), and stockW with the stock of each warehouse / colour / size.
     */
    public static void addStock(Store store, Map<String, Object> product) {
        List<Map<String, Object>> rows = store.where(RECORD, "pid", product.get("id"));
        long punit = Math.max(1, (long) Store.num(product.get("unit")));
        putPairs(product, "stock", (long) Store.sum(rows, "unit"), punit);
        long[] od = ordered(store, product.get("id"), null);
        putPairs(product, "notSend", od[0] - od[1], punit);
        if (product.get("specs") instanceof List) {
            for (Object o : (List<?>) product.get("specs")) {
                Map<String, Object> spec = castRow(o);
                List<Map<String, Object>> of = store.where(RECORD, "pid", product.get("id"), "spid", spec.get("id"));
                spec.put("wid", (long) Store.num(product.get("warehouse")));
                // pairs per piece: a spec without its own takes the product's (the stock screens divide by it)
                if (Store.num(spec.get("unit")) <= 0) spec.put("unit", (long) Store.num(product.get("unit")));
                putPairs(spec, "stock", (long) Store.sum(of, "unit"), Math.max(1, (long) Store.num(spec.get("unit"))));
                long[] specOd = ordered(store, product.get("id"), spec.get("id"));
                putPairs(spec, "notSend", specOd[0] - specOd[1], Math.max(1, (long) Store.num(spec.get("unit"))));
            }
        }
        Map<String, Object> stockW = new LinkedHashMap<>();
        stockW.put("stock", product.get("stock"));
        stockW.put("stockAmount", product.get("stockAmount"));
        stockW.put("stockParts", product.get("stockParts"));
        stockW.put("detail", stockDetail(store, rows));
        product.put("stockW", stockW);
    }

    // ---- helpers ----

    private static List<Map<String, Object>> ofType(List<Map<String, Object>> rows, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if ((long) Store.num(r.get("type")) == type) out.add(r);
        return out;
    }

    /** Pieces and loose pairs of movements: each colour/size's total pairs split by its pairs per piece, then added up. */
    private static long[] pieces(Store store, List<Map<String, Object>> rows) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : rows) groups.computeIfAbsent(Store.str(r.get("pid")) + "/" + Store.str(r.get("spid")), k -> new ArrayList<>()).add(r);
        long[] out = new long[2];
        for (List<Map<String, Object>> g : groups.values()) {
            long pairs = (long) Store.sum(g, "unit"), per = perPiece(store, g.get(0));
            out[0] += pairs / per;
            out[1] += pairs % per;
        }
        return out;
    }

    /** Pairs per piece of a movement's colour/size: the spec's own, else its product's, as the stock report divides. */
    private static long perPiece(Store store, Map<String, Object> row) {
        Map<String, Object> spec = orEmpty(store.get("spec", row.get("spid")));
        return Math.max(1, (long) Store.num(Store.num(spec.get("unit")) > 0 ? spec.get("unit") : orEmpty(store.get("product", row.get("pid"))).get("unit")));
    }

    /** Pairs times price over the rows. */
    private static double money(List<Map<String, Object>> rows) {
        double total = 0;
        for (Map<String, Object> r : rows) total += Store.num(r.get("unit")) * Store.num(r.get("price"));
        return total;
    }

    /** Money as the app parses it: two decimals with a dot. */
    private static String fmt(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static Map<String, Object> orEmpty(Map<String, Object> row) {
        return row == null ? new LinkedHashMap<>() : row;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castRow(Object o) {
        return (Map<String, Object>) o;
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
}
