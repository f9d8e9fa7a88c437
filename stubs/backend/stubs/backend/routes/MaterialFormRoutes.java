/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the material part's
 * forms - purchase orders and returns with their lines (material/order/...Order, ...Return,
 * orderDetail, listDetail), material stock-in and requisition records (...InRecord, ...OutRecord,
 * empOutRecord), the material specs of a warehouse and the material code scans (material/code/...).
 *
 * Tables (MaterialRoutes reads them for the supplier account and the dashboard): materialOrder
 * {number, supply, date, remark, pid, cid, mwid, state, pay, free, emp} with lines
 * materialOrderDetail {oid, mid, msid, price, amount, present, remark, udate}; materialReturn and
 * materialReturnDetail {rid, ...} alike. Orders and returns share one id sequence, and so do their
 * lines, because orderDetail, editOrderDetil and deleteDetail serve both with an id alone; so do
 * stock-in and requisition records, because the print page printRecordHead takes either by id. State:
 * 0 rejected, 1 to check, 2 checked; 3 "partly in" and 4 "all in" follow from the movements.
 * materialInRecord / materialOutRecord: heads {number, mwid, date, remark, emp (the handler; on a
 * requisition who took it, empty until empOutRecord), creator}; their lines are their movements.
 * materialRecord: one stock movement each, as MaterialRoutes.record() writes them {type 1 in / 2
 * out, oper, onumber, modid (order/return line), mid, msid, amount, price, money, wid, date, eid,
 * remark} plus sid (the in/out record or code it belongs to). supplyPay: the account payments sent
 * with an order (type 1) or a return (type 2, money back), tied by "form". materialCode (seed):
 * printed material codes {code, mid, msid, amount, mwid, state 0 new / 1 in stock / 2 out}.
 */
package stubs.backend.routes;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class MaterialFormRoutes implements Routes {
    static final String ORDER = "materialOrder", ORDER_DETAIL = "materialOrderDetail", RETURN = "materialReturn",
            RETURN_DETAIL = "materialReturnDetail", IN = "materialInRecord", OUT = "materialOutRecord", RECORD = "materialRecord",
            PAY = "supplyPay", CODE = "materialCode";
    private static final String P = "material/order/";

    public void register(Router r) {
        r.post(P + "generateNum", req -> number(req, ORDER, "CG"));
        r.post(P + "generateReturnNum", req -> number(req, RETURN, "TH"));
        r.post(P + "generateInRecordNum", req -> number(req, IN, "RK"));
        r.post(P + "generateOutRecordNum", req -> number(req, OUT, "LL"));
        r.post(P + "createOrder", req -> saveForm(req, false, null));
        r.post(P + "editOrder", req -> saveForm(req, false, req.store.need(ORDER, req.need("id"))));
        r.post(P + "deleteOrder", req -> deleteForms(req, false));
        r.post(P + "createReturn", req -> saveForm(req, true, null));
        r.post(P + "editReturn", req -> saveForm(req, true, req.store.need(RETURN, req.need("id"))));
        r.post(P + "deleteReturn", req -> deleteForms(req, true));
        r.post(P + "orderDetail", req -> formDetail(req.store, req.need("id")));
        r.post(P + "editOrderPass", MaterialFormRoutes::pass);
        r.post(P + "orderInRecord", MaterialFormRoutes::orderIn);
        r.post(P + "listOrder", req -> listForms(req, false));
        r.post(P + "listReturn", req -> listForms(req, true));
        r.post(P + "listDetail", MaterialFormRoutes::listDetail);
        r.post(P + "editOrderDetil", MaterialFormRoutes::editLine);
        r.post(P + "deleteDetail", MaterialFormRoutes::deleteLines);
        r.post(P + "createInRecord", req -> saveRecord(req, IN, null));
        r.post(P + "editInRecord", req -> saveRecord(req, IN, req.store.need(IN, req.need("id"))));
        r.post(P + "deleteInRecord", req -> deleteRecords(req, IN));
        r.post(P + "inRecordDetail", req -> recordDetail(req.store, IN, req.store.need(IN, req.need("id"))));
        r.post(P + "listInRecord", req -> listRecords(req, IN));
        r.post(P + "createOutRecord", req -> saveRecord(req, OUT, null));
        r.post(P + "editOutRecord", req -> saveRecord(req, OUT, req.store.need(OUT, req.need("id"))));
        r.post(P + "deleteOutRecord", req -> deleteRecords(req, OUT));
        r.post(P + "outRecordDetail", req -> recordDetail(req.store, OUT, req.store.need(OUT, req.need("id"))));
        r.post(P + "listOutRecord", req -> listRecords(req, OUT));
        r.post(P + "empOutRecord", MaterialFormRoutes::receive);
        r.post(P + "listProductSpecByWare", MaterialFormRoutes::specsByWare);
        r.post("material/code/scanIn", req -> scan(req, true));
        r.post("material/code/scanOut", req -> scan(req, false));
        // print pages (open: the print screen loads them with the token in the address)
        r.open("emp/print/printMaterialOrder", req -> {
            Map<String, Object> o = formDetail(req.store, req.need("id"));
            return OrderRoutes.print(req, isReturn(req.store, form(req.store, req.get("id"))) ? "采购退货单" : "采购单",
                    OrderRoutes.columns("column_material_order_detail.json", req.get("columns")), priced(o.get("detail")),
                    "单号：" + o.get("number"), "供应商：" + o.get("supplyName"), "日期：" + o.get("date"), "合计：￥" + o.get("money"));
        });
        r.open("emp/print/printRecordHead", req -> {
            String table = req.store.get(IN, req.need("id")) != null ? IN : OUT;
            Map<String, Object> o = recordDetail(req.store, table, req.store.need(table, req.get("id")));
            return OrderRoutes.print(req, IN.equals(table) ? "材料入库单" : "领料单", OrderRoutes.columns("column_material_in_detail.json", req.get("columns")),
                    priced(o.get("detail")), "单号：" + o.get("number"), "仓库：" + o.get("wareName"), "日期：" + o.get("date"), "合计：￥" + o.get("moneySum"));
        });
    }

    /** Lines with their money (price × amount), a print column. */
    @SuppressWarnings("unchecked")
    private static Object priced(Object lines) {
        for (Map<String, Object> line : (List<Map<String, Object>>) lines) line.put("money", money2(Store.num(line.get("price")) * Store.num(line.get("amount"))));
        return lines;
    }

    // ---- numbers ----

    /** The next number of the day: prefix + yyyyMMdd + a 3-digit sequence over the table's numbers. */
    private static String number(Request req, String table, String prefix) {
        String head = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int max = 0;
        for (Map<String, Object> row : req.store.rows(table)) {
            String n = Store.str(row.get("number"));
            if (n.startsWith(head) && n.substring(head.length()).matches("\\d+")) max = Math.max(max, Integer.parseInt(n.substring(head.length())));
        }
        return head + String.format(Locale.ROOT, "%03d", max + 1);
    }

    // ---- purchase orders and returns ----

    /** Stores a purchase order or a return with its lines and payments; a return's lines leave the warehouse. */
    private static Object saveForm(Request req, boolean ret, Map<String, Object> old) {
        Store s = req.store;
        String table = ret ? RETURN : ORDER, lineTable = ret ? RETURN_DETAIL : ORDER_DETAIL, link = ret ? "rid" : "oid";
        List<Map<String, Object>> lines = json(req.get("detail"));
        if (!req.has("supply")) throw Reply.error("请选择供应商！");
        if (lines.isEmpty()) throw Reply.error("请选择商品！");
        if (ret && !req.has("mwid")) throw Reply.error("请选择仓库！");
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"number", "supply", "date", "remark", "pid", "cid", "mwid", "pay"}) f.put(k, req.get(k));
        if (!req.has("date")) f.put("date", Store.now());
        double free = 0;
        for (Map<String, Object> pay : json(req.get("pay"))) if ("2".equals(Store.str(pay.get("type")))) free += Store.num(pay.get("money"));
        f.put("free", req.has("free") ? Store.num(req.get("free")) : free);
        if (!ret) f.put("state", req.getInt("state", old == null ? 1 : (int) Store.num(old.get("state"))));
        Map<String, Object> form;
        if (old == null) {
            f.put("cmp", req.cmp());
            f.put("emp", req.emp().get("id"));
            form = addShared(s, table, ret ? ORDER : RETURN, f);
        } else {
            form = s.update(table, old.get("id"), f);
        }
        // the lines are replaced; an order line keeps its id (and what came in for it) while its spec stays
        List<Map<String, Object>> before = s.where(lineTable, link, form.get("id"));
        List<Object> kept = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put(link, form.get("id"));
            for (String k : new String[]{"mid", "msid", "price", "amount", "remark"}) d.put(k, Store.value(Store.str(line.get(k))));
            if (!ret) d.put("present", 0);
            d.put("udate", Store.now());
            Map<String, Object> same = null;
            for (Map<String, Object> b : before) {
                if (!ret && !kept.contains(b.get("id")) && Store.str(b.get("mid")).equals(Store.str(line.get("mid")))
                        && Store.str(b.get("msid")).equals(Store.str(line.get("msid")))) same = b;
            }
            if (same != null) {
                kept.add(same.get("id"));
                d.remove("present");
                s.update(lineTable, same.get("id"), d);
            } else {
                addShared(s, lineTable, ret ? ORDER_DETAIL : RETURN_DETAIL, d);
            }
        }
        for (Map<String, Object> b : before) if (!kept.contains(b.get("id"))) removeLine(s, b);
        if (ret) {
            for (Map<String, Object> d : s.where(RETURN_DETAIL, "rid", form.get("id"))) {
                s.rows(RECORD).removeIf(m -> "退货出库".equals(m.get("oper")) && Store.str(m.get("modid")).equals(Store.str(d.get("id"))));
                move(req, 2, "退货出库", form.get("number"), d.get("id"), form.get("mwid"), form.get("date"), d, null);
            }
        }
        s.rows(PAY).removeIf(p -> Store.str(p.get("form")).equals(Store.str(form.get("id"))));
        for (Map<String, Object> pay : json(req.get("pay"))) {
            if (!"1".equals(Store.str(pay.get("type")))) continue;
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("cmp", form.get("cmp"));
            p.put("supply", form.get("supply"));
            p.put("type", ret ? 2 : 1);
            p.put("date", form.get("date"));
            p.put("accountId", Store.str(pay.get("accountId")));
            p.put("accountName", Store.str(pay.get("way")));
            p.put("money", Store.num(pay.get("money")));
            p.put("remark", form.get("number"));
            p.put("form", Store.str(form.get("id")));
            s.add(PAY, p);
        }
        return Store.str(form.get("id"));
    }

    /** Adds a row whose id is new in both tables (orders and returns, their lines, and stock-in and requisition records share ids). */
    private static Map<String, Object> addShared(Store s, String table, String other, Map<String, Object> fields) {
        long id = 0;
        for (Map<String, Object> row : s.rows(other)) id = Math.max(id, (long) Store.num(row.get("id")));
        Map<String, Object> row = s.add(table, fields);
        if (Store.num(row.get("id")) <= id) row.put("id", id + 1);
        return row;
    }

    /** An order or return (with which table it is in), by id. */
    private static Map<String, Object> form(Store s, String id) {
        Map<String, Object> form = s.get(ORDER, id);
        if (form == null) form = s.get(RETURN, id);
        if (form == null) throw Reply.error("记录不存在");
        return form;
    }

    private static boolean isReturn(Store s, Map<String, Object> form) {
        return s.rows(RETURN).contains(form);
    }

    private static List<Map<String, Object>> lines(Store s, Map<String, Object> form) {
        return isReturn(s, form) ? s.where(RETURN_DETAIL, "rid", form.get("id")) : s.where(ORDER_DETAIL, "oid", form.get("id"));
    }

    private static Map<String, Object> line(Store s, String id) {
        Map<String, Object> line = s.get(ORDER_DETAIL, id);
        if (line == null) line = s.get(RETURN_DETAIL, id);
        if (line == null) throw Reply.error("记录不存在");
        return line;
    }

    /** Removes an order or return line with its stock movements. */
    private static void removeLine(Store s, Map<String, Object> line) {
        s.rows(ORDER_DETAIL).remove(line);
        s.rows(RETURN_DETAIL).remove(line);
        s.rows(RECORD).removeIf(m -> Store.str(m.get("modid")).equals(Store.str(line.get("id"))));
    }

    private static Object deleteForms(Request req, boolean ret) {
        Store s = req.store;
        for (String id : req.need("deleteId").split(",")) {
            Map<String, Object> form = s.need(ret ? RETURN : ORDER, id.trim());
            for (Map<String, Object> d : lines(s, form)) removeLine(s, d);
            s.rows(PAY).removeIf(p -> Store.str(p.get("form")).equals(Store.str(form.get("id"))));
            s.delete(ret ? RETURN : ORDER, form.get("id"));
        }
        return "删除成功";
    }

    /** pass 1 checks the order (state 2), pass 0 sends it back to be checked again (state 1). */
    private static Object pass(Request req) {
        Map<String, Object> order = req.store.need(ORDER, req.need("id"));
        order.put("state", "1".equals(req.need("pass")) ? 2 : 1);
        order.put("msg", req.get("msg"));
        return "操作成功";
    }

    /** Brings (part of) a checked order into a warehouse: data [{modid, amount, price?}]. */
    private static Object orderIn(Request req) {
        Store s = req.store;
        Map<String, Object> order = s.need(ORDER, req.need("id"));
        if (Store.num(order.get("state")) < 2) throw Reply.error("采购单未审核！");
        String mwid = req.has("mwid") ? req.get("mwid") : Store.str(order.get("mwid"));
        if (mwid.isEmpty()) throw Reply.error("请选择仓库！");
        int n = 0;
        for (Map<String, Object> item : json(req.get("data"))) {
            Map<String, Object> line = s.get(ORDER_DETAIL, Store.str(item.get("modid")));
            if (line == null || !Store.str(line.get("oid")).equals(Store.str(order.get("id")))) throw Reply.error("记录不存在");
            if (Store.num(item.get("amount")) <= 0) continue;
            Map<String, Object> d = new LinkedHashMap<>(line);
            d.put("amount", Store.num(item.get("amount")));
            if (item.containsKey("price")) d.put("price", Store.num(item.get("price")));
            move(req, 1, "采购单入库", order.get("number"), line.get("id"), mwid, req.get("date"), d, null);
            n++;
        }
        if (n == 0) throw Reply.error("请输入入库数量！");
        return "入库成功";
    }

    /** What came in for an order line. */
    private static double complete(Store s, Map<String, Object> line) {
        return Store.sum(s.where(RECORD, "oper", "采购单入库", "modid", line.get("id")), "amount");
    }

    /** A checked order is 3 "partly in" or 4 "all in" once its lines came in. */
    private static int state(Store s, Map<String, Object> form) {
        int state = (int) Store.num(form.get("state"));
        if (state < 2 || isReturn(s, form)) return state;
        boolean all = true, some = false;
        for (Map<String, Object> d : lines(s, form)) {
            double done = complete(s, d);
            some |= done > 0;
            all &= done >= Store.num(d.get("amount"));
        }
        return all && some ? 4 : some ? 3 : 2;
    }

    private static double money(Store s, Map<String, Object> form) {
        double money = 0;
        for (Map<String, Object> d : lines(s, form)) money += Store.num(d.get("price")) * Store.num(d.get("amount"));
        return money;
    }

    /** MaterialDetailBean: the order or return with names, sums, lines (with what came in and the stock) and payments. */
    private static Map<String, Object> formDetail(Store s, String id) {
        Map<String, Object> form = form(s, id);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Store.str(form.get("id")));
        o.put("number", form.get("number"));
        o.put("supply", Store.str(form.get("supply")));
        o.put("supplyName", name(s, "supply", form.get("supply")));
        o.put("date", form.get("date"));
        o.put("remark", form.get("remark"));
        o.put("money", money2(money(s, form)));
        o.put("freeSum", money2(Store.num(form.get("free"))));
        List<Map<String, Object>> pays = new ArrayList<>();
        double paid = 0;
        for (Map<String, Object> pay : s.where(PAY, "form", Store.str(form.get("id")))) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("accountId", pay.get("accountId"));
            p.put("money", money2(Store.num(pay.get("money"))));
            pays.add(p);
            paid += Store.num(pay.get("money"));
        }
        o.put("paySum", money2(paid));
        o.put("cid", Store.str(form.get("cid")));
        o.put("cname", name(s, "customer", form.get("cid")));
        o.put("pid", Store.str(form.get("pid")));
        o.put("pname", name(s, "product", form.get("pid")));
        o.put("wid", Store.str(form.get("mwid")));
        o.put("wname", name(s, "materialWare", form.get("mwid")));
        o.put("emp", Store.str(form.get("emp")));
        o.put("ename", name(s, "employee", form.get("emp")));
        o.put("state", state(s, form));
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> d : lines(s, form)) {
            Map<String, Object> line = item(s, d);
            line.put("id", Store.str(d.get("id")));
            line.put("complete", amount(complete(s, d)));
            line.put("stockAmount", amount(stock(s, d.get("mid"), d.get("msid"), form.get("mwid"))));
            line.put("udate", d.get("udate"));
            detail.add(line);
        }
        o.put("detail", detail);
        o.put("pays", pays);
        return o;
    }

    private static Object listForms(Request req, boolean ret) {
        Store s = req.store;
        List<Map<String, Object>> out = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> form : s.where(ret ? RETURN : ORDER, "cmp", req.cmp())) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", Store.str(form.get("id")));
            o.put("number", form.get("number"));
            o.put("supplyName", name(s, "supply", form.get("supply")));
            o.put("wname", name(s, "materialWare", form.get("mwid")));
            o.put("date", form.get("date"));
            double money = money(s, form);
            o.put("money", money2(money));
            o.put("ename", name(s, "employee", form.get("emp")));
            if (!ret) o.put("state", state(s, form));
            o.put("remark", form.get("remark"));
            if (!like(o, req, "number", "supplyName", "ename", "remark") || req.has("wid") && !req.get("wid").equals(Store.str(form.get("mwid")))
                    || req.has("state") && !req.get("state").equals(Store.str(o.get("state")))
                    || !like(name(s, "customer", form.get("cid")), req.get("cname")) || !like(name(s, "product", form.get("pid")), req.get("pname"))
                    || !within(o, req)) continue;
            sum += money;
            out.add(o);
        }
        Map<String, Object> page = page(out, req);
        page.put("moneySum", money2(sum));
        return page;
    }

    /** The lines of purchase orders (type 1, MOrderRecordBean) or returns (type 2, MReturnRecordBean). */
    private static Object listDetail(Request req) {
        Store s = req.store;
        boolean ret = "2".equals(req.get("type"));
        List<Map<String, Object>> out = new ArrayList<>();
        double amountSum = 0, completeSum = 0, moneySum = 0;
        for (Map<String, Object> form : s.where(ret ? RETURN : ORDER, "cmp", req.cmp())) {
            for (Map<String, Object> d : lines(s, form)) {
                Map<String, Object> o = item(s, d);
                o.put("modid", Store.str(d.get("id")));
                o.put("moid", Store.str(form.get("id")));
                o.put("number", form.get("number"));
                o.put("supplyName", name(s, "supply", form.get("supply")));
                o.put("date", form.get("date"));
                o.put("ename", name(s, "employee", form.get("emp")));
                double done = complete(s, d), money = Store.num(d.get("price")) * Store.num(d.get("amount"));
                o.put("present", amount(Store.num(d.get("present"))));
                o.put("complete", amount(done));
                o.put("money", money2(money));
                if (!like(o, req, "number", "supplyName", "ename", "remark") || !within(o, req)) continue;
                amountSum += Store.num(d.get("amount"));
                completeSum += done;
                moneySum += ret ? money : Store.num(d.get("price")) * done;
                out.add(o);
            }
        }
        Map<String, Object> page = page(out, req);
        page.put("amountSum", amount(amountSum));
        page.put("completeSum", amount(completeSum));
        page.put("presentMoneySum", money2(moneySum));
        page.put("moneySum", money2(moneySum));
        return page;
    }

    /** Edits one order or return line (a return line's stock movement follows it). */
    private static Object editLine(Request req) {
        Map<String, Object> d = line(req.store, req.need("id"));
        if (Store.num(req.get("amount")) <= 0) throw Reply.error("请输入数量！");
        for (String k : new String[]{"amount", "price", "present", "remark"}) if (req.fields.containsKey(k)) d.put(k, Store.value(req.get(k)));
        d.put("udate", Store.now());
        for (Map<String, Object> m : req.store.where(RECORD, "oper", "退货出库", "modid", d.get("id"))) {
            m.put("amount", Store.num(d.get("amount")));
            m.put("price", Store.num(d.get("price")));
            m.put("money", Store.num(d.get("amount")) * Store.num(d.get("price")));
            m.put("remark", d.get("remark"));
        }
        return "修改成功";
    }

    private static Object deleteLines(Request req) {
        for (String id : req.need("deleteId").split(",")) removeLine(req.store, line(req.store, id.trim()));
        return "删除成功";
    }

    // ---- stock-in and requisition records ----

    /** A stock-in (IN) or requisition (OUT) record; its lines data [{mid, msid, amount, price, remark}] are its movements. */
    private static Object saveRecord(Request req, String table, Map<String, Object> old) {
        Store s = req.store;
        boolean in = IN.equals(table);
        List<Map<String, Object>> lines = json(req.get("data"));
        if (!req.has("mwid")) throw Reply.error("请选择仓库！");
        if (lines.isEmpty()) throw Reply.error("请选择商品！");
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : new String[]{"number", "mwid", "remark", "date"}) f.put(k, req.get(k));
        if (!req.has("date")) f.put("date", Store.now());
        // a stock-in names its handler; a requisition names who made it, and whoever takes the materials signs it on empOutRecord
        f.put(in ? "emp" : "creator", req.has("eid") ? req.get("eid") : Store.str(req.emp().get("id")));
        Map<String, Object> head;
        if (old == null) {
            f.put("cmp", req.cmp());
            if (!in) f.put("emp", "");
            head = addShared(s, table, in ? OUT : IN, f);
        } else {
            head = s.update(table, old.get("id"), f);
        }
        s.rows(RECORD).removeIf(m -> movementOf(table, head, m));
        for (Map<String, Object> line : lines) {
            move(req, in ? 1 : 2, in ? "材料入库" : "领料出库", head.get("number"), "", head.get("mwid"), head.get("date"), line, head.get("id"));
        }
        return Store.str(head.get("id"));
    }

    private static boolean movementOf(String table, Map<String, Object> head, Map<String, Object> m) {
        return (IN.equals(table) ? "材料入库" : "领料出库").equals(m.get("oper")) && Store.str(m.get("sid")).equals(Store.str(head.get("id")));
    }

    private static Object deleteRecords(Request req, String table) {
        for (String id : req.need("deleteId").split(",")) {
            Map<String, Object> head = req.store.need(table, id.trim());
            req.store.rows(RECORD).removeIf(m -> movementOf(table, head, m));
            req.store.delete(table, head.get("id"));
        }
        return "删除成功";
    }

    /** OutRecordDetailBean: the record with names, money and its lines. */
    private static Map<String, Object> recordDetail(Store s, String table, Map<String, Object> head) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Store.str(head.get("id")));
        o.put("number", head.get("number"));
        o.put("ware", Store.str(head.get("mwid")));
        o.put("wareName", name(s, "materialWare", head.get("mwid")));
        o.put("date", head.get("date"));
        o.put("emp", Store.str(head.get("emp")));
        o.put("empName", name(s, "employee", head.get("emp")));
        o.put("creatorName", name(s, "employee", IN.equals(table) ? head.get("emp") : head.get("creator")));
        double money = 0;
        List<Map<String, Object>> detail = new ArrayList<>();
        for (Map<String, Object> m : s.rows(RECORD)) {
            if (!movementOf(table, head, m)) continue;
            Map<String, Object> line = item(s, m);
            line.put("id", Store.str(m.get("id")));
            line.put("udate", m.get("udate"));
            money += Store.num(m.get("price")) * Store.num(m.get("amount"));
            detail.add(line);
        }
        o.put("moneySum", money2(money));
        o.put("remark", head.get("remark"));
        o.put("detail", detail);
        return o;
    }

    private static Object listRecords(Request req, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> head : req.store.where(table, "cmp", req.cmp())) {
            Map<String, Object> o = recordDetail(req.store, table, head);
            o.remove("detail");
            if (!like(o, req, "number", "remark") || !like(o.get("empName"), req.get("ename")) || req.has("ware") && !req.get("ware").equals(o.get("ware"))
                    || req.has("eid") && !req.get("eid").equals(o.get("emp")) || !within(o, req)) continue;
            out.add(o);
        }
        return page(out, req);
    }

    /** A worker takes the materials of a requisition: it is signed with the logged-in employee. */
    private static Object receive(Request req) {
        Map<String, Object> head = req.store.get(OUT, req.need("id"));
        if (head == null) throw Reply.error("领料单不存在！");
        if (!Store.str(head.get("emp")).isEmpty()) throw Reply.error("该领料单已领料！");
        head.put("emp", req.emp().get("id"));
        return "领料成功";
    }

    // ---- stock ----

    /** Every material spec (a material without specs is one row with sid "") with its stock in the warehouse "ware". */
    private static Object specsByWare(Request req) {
        Store s = req.store;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> mat : s.where("material", "cmp", req.cmp())) {
            List<Map<String, Object>> specs = s.where("materialSpec", "mid", mat.get("id"));
            if (specs.isEmpty()) specs = Collections.singletonList(Collections.singletonMap("id", (Object) ""));
            for (Map<String, Object> spec : specs) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", Store.str(mat.get("id")));
                o.put("sid", Store.str(spec.get("id")));
                o.put("name", mat.get("name"));
                o.put("number", mat.get("number"));
                o.put("spec1", Store.str(spec.get("spec1")));
                o.put("spec2", Store.str(spec.get("spec2")));
                o.put("price", money2(Store.num(spec.containsKey("price") ? spec.get("price") : mat.get("price"))));
                o.put("amount", amount(stock(s, mat.get("id"), spec.get("id"), req.get("ware"))));
                o.put("packing", Store.str(mat.get("packing")));
                o.put("inter", (int) Store.num(mat.get("inter")));
                o.put("sname", name(s, "supply", mat.get("supply")));
                o.put("chandi", Store.str(mat.get("chandi")));
                o.put("pinpai", Store.str(mat.get("pinpai")));
                List<Object> cates = new ArrayList<>();
                for (Map<String, Object> c = s.get("materialCate", Store.str(mat.get("cate"))); c != null && cates.size() < 10;
                     c = s.get("materialCate", Store.str(c.get("parent")))) {
                    cates.add(0, c.get("name"));
                }
                o.put("cateStr", cates);
                if (!like(o, req, "number", "name") || !like(mat.get("remark"), req.get("remark"))) continue;
                out.add(o);
            }
        }
        return page(out, req);
    }

    /** The stock of a material spec in a warehouse: its movements in, less its movements out. */
    private static double stock(Store s, Object mid, Object msid, Object wid) {
        double stock = 0;
        for (Map<String, Object> m : s.where(RECORD, "mid", mid, "msid", "0".equals(Store.str(msid)) ? "" : Store.str(msid), "wid", Store.str(wid))) {
            stock += (Store.num(m.get("type")) == 2 ? -1 : 1) * Store.num(m.get("amount"));
        }
        return stock;
    }

    // ---- material codes ----

    /** A printed material code: scanned in, its amount comes into the warehouse "mwid"; scanned out, it leaves again. */
    private static Object scan(Request req, boolean in) {
        Store s = req.store;
        Map<String, Object> code = s.find(CODE, "code", req.need("code").trim());
        if (code == null || !Store.str(code.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("二维码不存在！");
        int state = (int) Store.num(code.get("state"));
        if (in) {
            if (!req.has("mwid")) throw Reply.error("请选择仓库！");
            if (state == 1 && !"1".equals(req.get("repeat"))) throw Reply.error("该二维码已入库！");
            code.put("mwid", req.get("mwid"));
        } else if (state != 1) {
            throw Reply.error("该二维码未入库！");
        }
        code.put("state", in ? 1 : 2);
        Map<String, Object> m = move(req, in ? 1 : 2, in ? "扫码入库" : "扫码出库", code.get("code"), "", code.get("mwid"), "", code, code.get("id"));
        Map<String, Object> item = item(s, code);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", code.get("code"));
        o.put("name", item.get("mname"));
        o.put("number", item.get("mnumber"));
        o.put("spec1", item.get("mspec1"));
        o.put("spec2", item.get("mspec2"));
        o.put("amount", item.get("amount"));
        o.put("packing", item.get("packing"));
        o.put("wname", name(s, "materialWare", code.get("mwid")));
        o.put("date", m.get("date"));
        return o;
    }

    // ---- helpers ----

    /** Stores one stock movement of a line {mid, msid, amount, price, remark}, as MaterialRoutes.record() does, tied to sid. */
    private static Map<String, Object> move(Request req, int type, String oper, Object onumber, Object modid, Object wid, Object date,
                                            Map<String, Object> line, Object sid) {
        Map<String, Object> m = new LinkedHashMap<>();
        double amount = Store.num(line.get("amount")), price = Store.num(line.get("price"));
        m.put("type", type);
        m.put("oper", oper);
        m.put("onumber", Store.str(onumber));
        m.put("modid", Store.str(modid));
        m.put("mid", Store.str(line.get("mid")));
        m.put("msid", "0".equals(Store.str(line.get("msid"))) ? "" : Store.str(line.get("msid"))); // "0": no spec, as the detail screens send it
        m.put("amount", amount);
        m.put("price", price);
        m.put("money", amount * price);
        m.put("wid", Store.str(wid));
        m.put("date", Store.str(date).isEmpty() ? Store.now() : Store.str(date));
        m.put("eid", req.emp().get("id"));
        m.put("remark", Store.str(line.get("remark")));
        m.put("cmp", req.cmp());
        m.put("sid", Store.str(sid));
        m.put("udate", Store.now());
        return req.store.add(RECORD, m);
    }

    /** A line {mid, msid, price, amount, remark} with its material's names: the fields the detail beans read. */
    private static Map<String, Object> item(Store s, Map<String, Object> d) {
        Map<String, Object> mat = s.get("material", Store.str(d.get("mid")));
        Map<String, Object> spec = Store.str(d.get("msid")).isEmpty() ? null : s.get("materialSpec", Store.str(d.get("msid")));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("mid", Store.str(d.get("mid")));
        o.put("msid", Store.str(d.get("msid")));
        o.put("mname", mat == null ? "" : Store.str(mat.get("name")));
        o.put("mnumber", mat == null ? "" : Store.str(mat.get("number")));
        o.put("mspec1", spec == null ? "" : Store.str(spec.get("spec1")));
        o.put("mspec2", spec == null ? "" : Store.str(spec.get("spec2")));
        o.put("price", money2(Store.num(d.get("price"))));
        o.put("amount", amount(Store.num(d.get("amount"))));
        o.put("packing", mat == null ? "" : Store.str(mat.get("packing")));
        o.put("inter", mat == null ? 0 : (int) Store.num(mat.get("inter")));
        o.put("remark", Store.str(d.get("remark")));
        return o;
    }

    private static String name(Store s, String table, Object id) {
        Map<String, Object> row = Store.str(id).isEmpty() ? null : s.get(table, Store.str(id));
        return row == null ? "" : Store.str(row.get("name"));
    }

    private static List<Map<String, Object>> json(String text) {
        if (text == null || text.trim().isEmpty()) return new ArrayList<>();
        List<Map<String, Object>> list = Store.GSON.fromJson(text, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Whether each named field of the row contains the text sent under the same name (nothing sent matches). */
    private static boolean like(Map<String, Object> row, Request req, String... fields) {
        for (String f : fields) if (!like(row.get(f), req.get(f))) return false;
        return true;
    }

    private static boolean like(Object have, String want) {
        return want == null || want.isEmpty() || Store.str(have).toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT));
    }

    private static boolean within(Map<String, Object> row, Request req) {
        return !Store.between(Collections.singletonList(row), "date", req.get("start"), req.get("end")).isEmpty();
    }

    /** {total, data}: the rows sorted by the sent column (else newest first) and paged by page/limit. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Request req) {
        String column = req.get("column");
        Comparator<Map<String, Object>> by = column.isEmpty() ? Comparator.comparingDouble(r -> -Store.num(r.get("id")))
                : Comparator.comparing(r -> Store.str(r.get(column)));
        if (!column.isEmpty() && "desc".equals(req.get("order"))) by = by.reversed();
        rows.sort(by);
        int limit = req.getInt(Store.LIMIT, 0), page = Math.max(1, req.getInt(Store.PAGE, 1));
        int from = limit <= 0 ? 0 : Math.min(rows.size(), (page - 1) * limit);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", new ArrayList<>(rows.subList(from, limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit))));
        return out;
    }

    private static String money2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
