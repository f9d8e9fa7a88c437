/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the order part -
 * orders and their lines (table "order" with "orderDetail" lines and "orderPay" payments), drafts
 * (orders of type 0), the order statistics and dashboard computed from the stored lines,
 * deliveries (table "send" with "sendDetail" lines, which lower what is still unsent) and freight
 * companies ("transport").
 */
package stubs.backend.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class OrderRoutes implements Routes {
    static final String ORDER = "order", DETAIL = "orderDetail", PAY = "orderPay", SEND = "send",
            SEND_DETAIL = "sendDetail", TRANSPORT = "transport";

    public void register(Router r) {
        // orders and drafts
        r.post("mobile/order/getOnumber", OrderRoutes::onumber);
        r.post("mobile/order/addOrder", OrderRoutes::addOrder);
        r.post("mobile/order/listOrder", OrderRoutes::listOrder);
        r.post("mobile/order/orderDetail", req -> orderView(req.store, order(req, req.need("id"))));
        r.post("mobile/order/editOrder", OrderRoutes::editOrder);
        r.post("mobile/order/setOrderState", OrderRoutes::setOrderState);
        r.post("mobile/order/editOrderDetail", OrderRoutes::editOrderDetail);
        r.post("emp/order/setOrderDetailValid", OrderRoutes::setOrderDetailValid);
        r.post("emp/employee/getTableCols", OrderRoutes::tableCols);
        // statistics
        r.post("mobile/order/orderStatisticByCust", req -> statistic(req, "cid"));
        r.post("mobile/order/orderStatisticByEmp", req -> statistic(req, "eid"));
        r.post("mobile/order/orderStatisticByProd", req -> statistic(req, "pid"));
        r.post("mobile/order/orderStatisticByCustDetail", req -> statisticDetail(req, "cid"));
        r.post("mobile/order/orderStatisticByEmpDetail", req -> statisticDetail(req, "eid"));
        r.post("mobile/order/orderStatisticByProdDetail", req -> statisticDetail(req, "pid"));
        r.post("mobile/order/getStatisticDetail", OrderRoutes::linesById);
        r.post("emp/order/getCustomerOrderProduct", req -> customerProducts(req, false));
        r.post("emp/order/send/getCustomerSendProduct", req -> customerProducts(req, true));
        // dashboard
        r.post("emp/home/getOrderCount", OrderRoutes::orderCount);
        r.post("emp/home/getDaysOrder", OrderRoutes::daysOrder);
        r.post("emp/home/getStateOrder", OrderRoutes::stateOrder);
        r.post("emp/home/getOrderSendInfo", OrderRoutes::orderSendInfo);
        // freight companies
        r.post("emp/customer/listTransport", req -> Store.page(transports(req, false), req));
        r.post("mobile/customer/listTransport", req -> Store.page(transports(req, true), req));
        r.post("emp/customer/addTransport", req -> Store.str(req.store.add(TRANSPORT, transport(req)).get("id")));
        r.post("emp/customer/editTransport", req -> {
            req.store.need(TRANSPORT, req.need("id"));
            req.store.update(TRANSPORT, req.get("id"), transport(req));
            return "编辑成功";
        });
        r.post("emp/customer/deleteTransport", req -> {
            req.store.delete(TRANSPORT, req, "deleteId");
            return "删除成功";
        });
    }

    // ---- orders ----

    /** The next free order number of the day: DD + date + 3 digits. */
    private static Object onumber(Request req) {
        String prefix = "DD" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        int seq = 1;
        for (Map<String, Object> o : req.store.rows(ORDER)) {
            String n = Store.str(o.get("number"));
            if (n.startsWith(prefix)) seq = Math.max(seq, (int) Store.num(n.substring(prefix.length())) + 1);
        }
        return prefix + String.format("%03d", seq);
    }

    /**
     * A new order (type 1) or draft (type 0) of a customer with its lines from the detail JSON
     * [{pid, spid, unit, price, remark}]; a paid amount becomes its first payment. Returns the id.
     */
    private static Object addOrder(Request req) {
        Map<String, Object> customer = req.store.get("customer", req.need("cid"));
        if (customer == null) throw Reply.error("客户不存在");
        List<Map<String, Object>> lines = jsonList(req.get("detail"));
        if (lines.isEmpty()) throw Reply.error("请选择商品！");
        String number = req.has("number") ? req.get("number") : (String) onumber(req);
        if (!req.store.where(ORDER, "cmp", req.cmp(), "number", number).isEmpty()) throw Reply.error("订单编号已存在");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("cmp", req.cmp());
        o.put("number", number);
        o.put("cid", customer.get("id"));
        o.put("emp", req.has("emp") ? req.get("emp") : req.user().get("id"));
        o.put("contact", req.get("contact"));
        o.put("payed", req.has("payed") ? req.get("payed") : "0");
        o.put("state", "1".equals(req.get("state")) ? 1 : 0);
        o.put("accountid", req.get("accountid"));
        o.put("date", req.has("date") ? req.get("date") : Store.now());
        o.put("expect", req.get("expect"));
        o.put("remark", req.get("remark"));
        o.put("free", req.getDouble("free", 0));
        o.put("type", "0".equals(req.get("type")) ? 0 : 1);
        o.put("toPrint", req.getInt("toPrint", 0));
        o.put("cdate", Store.now());
        o.put("invoicetype", "");
        Map<String, Object> order = req.store.add(ORDER, o);
        addLines(req.store, order, lines);
        addPay(req, order, req.getDouble("pay", 0));
        return Store.str(order.get("id"));
    }

    private static void addLines(Store store, Map<String, Object> order, List<Map<String, Object>> lines) {
        for (Map<String, Object> line : lines) {
            if (store.get("product", line.get("pid")) == null) throw Reply.error("商品不存在");
            if (Store.num(line.get("unit")) <= 0) throw Reply.error("数量必须大于0");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("cmp", order.get("cmp"));
            d.put("oid", order.get("id"));
            d.put("pid", line.get("pid"));
            d.put("spid", Store.str(line.get("spid")));
            d.put("unit", (long) Store.num(line.get("unit")));
            d.put("price", Store.num(line.get("price")));
            d.put("remark", Store.str(line.get("remark")));
            d.put("valid", 1);
            d.put("udate", Store.now());
            store.add(DETAIL, d);
        }
    }

    private static void addPay(Request req, Map<String, Object> order, double money) {
        if (money == 0) return;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("oid", order.get("id"));
        p.put("money", money);
        p.put("date", Store.now());
        p.put("accountId", Store.str(order.get("accountid")));
        req.store.add(PAY, p);
    }

    /** The order with this id, of the user's company and not deleted; else 记录不存在. */
    static Map<String, Object> order(Request req, Object id) {
        Map<String, Object> o = req.store.get(ORDER, id);
        if (o == null || !Store.str(o.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("记录不存在");
        return o;
    }

    /** Orders (type "1", the default) or drafts (type "0") of the company, filtered and sorted as the order lists send. */
    private static Object listOrder(Request req) {
        Store store = req.store;
        String type = req.has("type") ? req.get("type") : "1";
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> o : store.where(ORDER, "cmp", req.cmp(), "type", type)) {
            Map<String, Object> v = orderView(store, o);
            if (!matches(req, o, v)) continue;
            views.add(v);
        }
        views = Store.between(views, "date", req.get("datestart"), req.get("dateend"));
        sortOrders(views, req.has("column") ? req.get("column") : "date", "asc".equals(req.get("order")));
        double price = 0, unit = 0, amount = 0, parts = 0;
        for (Map<String, Object> v : views) {
            price += Store.num(v.get("sum"));
            unit += Store.num(v.get("totalUnit"));
            amount += Store.num(v.get("totalAmount"));
            parts += Store.num(v.get("totalParts"));
        }
        Reply page = Store.page(views, req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderBeanList", page.data);
        out.put("sumPrice", money(price));
        out.put("sumUnit", Store.str(unit));
        out.put("sumAmount", Store.str(amount));
        out.put("sumParts", Store.str(parts));
        return Reply.ok(out, views.size());
    }

    /** The list filters: state, payed, number, customer, address, salesman, product, unsent product, remark. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Request req, Map<String, Object> o, Map<String, Object> v) {
        if (req.has("state") && !req.get("state").equals(Store.str(o.get("state")))) return false;
        if (req.has("payed") && !req.get("payed").equals(Store.str(o.get("payed")))) return false;
        if (!has(o.get("number"), req.get("number")) || !has(o.get("remark"), req.get("remark"))) return false;
        Map<String, Object> c = (Map<String, Object>) v.get("customer");
        if (req.has("cust") && !has(c.get("name"), req.get("cust")) && !has(c.get("number"), req.get("cust"))) return false;
        if (!has(((Map<String, Object>) v.get("contact")).get("address"), req.get("cuAddress"))) return false;
        if (!has(v.get("empName"), req.get("ename"))) return false;
        for (String key : new String[]{"prod", "notsend"}) {
            if (!req.has(key)) continue;
            boolean found = false;
            for (Map<String, Object> d : (List<Map<String, Object>>) v.get("detail")) {
                boolean product = has(d.get("pname"), req.get(key)) || has(d.get("pnumber"), req.get(key));
                if (product && (key.equals("prod") || Store.num(d.get("allNotSendUnit")) > 0)) found = true;
            }
            if (!found) return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void sortOrders(List<Map<String, Object>> views, String column, boolean asc) {
        Comparator<Map<String, Object>> by;
        if (column.equals("sum") || column.equals("paySum")) {
            by = Comparator.comparingDouble(v -> Store.num(v.get(column)));
        } else if (column.equals("cnumber")) {
            by = Comparator.comparing(v -> Store.str(((Map<String, Object>) v.get("customer")).get("number")));
        } else if (column.equals("enumber")) {
            by = Comparator.comparing(v -> Store.str(v.get("empName")));
        } else {
            by = Comparator.comparing(v -> Store.str(v.get(column.equals("number") ? "number" : "date")));
        }
        by = by.thenComparingDouble(v -> Store.num(v.get("id")));
        views.sort(asc ? by : by.reversed());
    }

    /** An order as OrderBean reads it: header, customer, contact, account, payments and valid lines with their sent pairs. */
    static Map<String, Object> orderView(Store store, Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"id", "number", "cdate", "date", "expect", "emp", "state", "remark", "invoicetype", "payed", "type"}) {
            v.put(k, o.get(k) instanceof Number ? o.get(k) : Store.str(o.get(k)));
        }
        Map<String, Object> emp = store.get("employee", o.get("emp"));
        v.put("empName", emp == null ? "" : Store.str(emp.get("name")));
        Map<String, Object> c = store.get("customer", o.get("cid"));
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("id", Store.str(o.get("cid")));
        customer.put("number", c == null ? "" : Store.str(c.get("cnumber")));
        customer.put("name", c == null ? "" : Store.str(c.get("cname")));
        v.put("customer", customer);
        v.put("contact", contact(c));
        Map<String, Object> account = new LinkedHashMap<>();
        Map<String, Object> a = store.get("companyAccount", o.get("accountid"));
        account.put("id", a == null ? "" : Store.str(a.get("id")));
        account.put("name", a == null ? "" : Store.str(a.get("name")));
        v.put("account", account);
        List<Map<String, Object>> pays = new ArrayList<>();
        double paySum = 0;
        for (Map<String, Object> p : store.where(PAY, "oid", o.get("id"))) {
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("id", Store.str(p.get("id")));
            pay.put("money", money(Store.num(p.get("money"))));
            pay.put("date", Store.str(p.get("date")));
            Map<String, Object> pa = store.get("companyAccount", p.get("accountId"));
            pay.put("accountId", Store.str(p.get("accountId")));
            pay.put("accountName", pa == null ? "" : Store.str(pa.get("name")));
            pays.add(pay);
            paySum += Store.num(p.get("money"));
        }
        v.put("pay", pays);
        List<Map<String, Object>> details = new ArrayList<>();
        double sum = 0;
        long unit = 0, amount = 0, parts = 0;
        for (Map<String, Object> d : lines(store, o)) {
            Map<String, Object> line = lineView(store, d);
            details.add(line);
            sum += Store.num(d.get("price")) * Store.num(d.get("unit"));
            unit += (long) Store.num(line.get("unit"));
            amount += (long) Store.num(line.get("amount"));
            parts += (long) Store.num(line.get("parts"));
        }
        v.put("detail", details);
        v.put("sum", money(sum));
        v.put("freeSum", money(Store.num(o.get("free"))));
        v.put("paySum", money(paySum));
        v.put("totalUnit", Store.str(unit));
        v.put("totalAmount", Store.str(amount));
        v.put("totalParts", Store.str(parts));
        return v;
    }

    /** The customer's contact as the order shows it (the customer row's contact person and address). */
    private static Map<String, Object> contact(Map<String, Object> c) {
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("id", c == null ? "" : Store.str(c.get("id")));
        contact.put("name", c == null ? "" : Store.str(c.get("contacts")));
        contact.put("phone", c == null ? "" : Store.str(c.get("phone")));
        contact.put("transport", c == null ? "" : Store.str(c.get("transport")));
        contact.put("address", c == null ? "" : Store.str(c.get("address")));
        contact.put("district", c != null && c.get("district") instanceof List ? c.get("district") : new ArrayList<>());
        return contact;
    }

    /** The valid lines of an order. */
    static List<Map<String, Object>> lines(Store store, Map<String, Object> o) {
        return store.where(DETAIL, "oid", o.get("id"), "valid", 1);
    }

    /** Pairs of a line sent so far: its delivery lines less what was cancelled. */
    static long sended(Store store, Object odid) {
        long sent = 0;
        for (Map<String, Object> s : store.where(SEND_DETAIL, "odid", odid)) {
            sent += (long) (Store.num(s.get("unit")) - Store.num(s.get("cancelUnit")));
        }
        return sent;
    }

    /** An order line as OrderBean.DetailBean reads it, with its product, pieces, and pairs sent and unsent. */
    static Map<String, Object> lineView(Store store, Map<String, Object> d) {
        Map<String, Object> p = product(store, d.get("pid"), d.get("spid"));
        Map<String, Object> v = new LinkedHashMap<>(p);
        long unit = (long) Store.num(d.get("unit")), punit = (long) Store.num(p.get("punit"));
        long sent = sended(store, d.get("id")), notSend = Math.max(0, unit - sent);
        long stock = stock(store, d.get("pid"), d.get("spid"), null);
        v.put("id", Store.str(d.get("id")));
        v.put("pid", Store.str(d.get("pid")));
        v.put("spid", Store.str(d.get("spid")));
        v.put("price", money(Store.num(d.get("price"))));
        v.put("remark", Store.str(d.get("remark")));
        v.put("unit", unit);
        v.put("amount", unit / punit);
        v.put("parts", unit % punit);
        v.put("sended", sent);
        v.put("sendedAmount", sent / punit);
        v.put("sendedParts", sent % punit);
        v.put("allNotSendUnit", notSend);
        v.put("allNotSendAmount", notSend / punit);
        v.put("allNotSendParts", notSend % punit);
        v.put("stockUnit", stock);
        v.put("stockAmount", stock / punit);
        v.put("stockParts", stock % punit);
        v.put("udate", Store.str(d.get("udate")));
        return v;
    }

    /**
     * A product (and its spec when the product row lists specs [{id, color, size, ...}]) as the
     * lines show it: pname, pnumber, pspec, color, size, img list and punit (pairs per piece, 1
     * when the product sets none).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> product(Store store, Object pid, Object spid) {
        Map<String, Object> p = store.get("product", pid);
        Map<String, Object> v = new LinkedHashMap<>();
        if (p == null) p = new LinkedHashMap<>();
        Map<String, Object> spec = p;
        if (p.get("specs") instanceof List) {
            for (Map<String, Object> s : (List<Map<String, Object>>) p.get("specs")) {
                if (Store.str(s.get("id")).equals(Store.str(spid))) spec = s;
            }
        }
        v.put("pname", Store.str(p.get("name")));
        v.put("pnumber", Store.str(p.get("number")));
        v.put("pspec", Store.str(p.get("spec")));
        v.put("color", Store.str(spec.get("color")));
        v.put("size", Store.str(spec.get("size")));
        Object img = p.get("img");
        List<Object> imgs = new ArrayList<>();
        if (img instanceof List) imgs.addAll((List<Object>) img);
        else if (!Store.str(img).isEmpty()) imgs.add(Store.str(img));
        v.put("img", imgs);
        long punit = (long) Store.num(p.get("punit"));
        v.put("punit", punit > 0 ? punit : 1);
        return v;
    }

    /** Pairs in stock of a product spec (in one warehouse, or all when wid is null): the sum of the "stock" table's unit. */
    static long stock(Store store, Object pid, Object spid, Object wid) {
        long n = 0;
        for (Map<String, Object> s : store.where("stock", "pid", pid)) {
            if (!Store.str(s.get("spid")).equals(Store.str(spid))) continue;
            if (wid != null && !Store.str(s.get("wid")).equals(Store.str(wid))) continue;
            n += (long) Store.num(s.get("unit"));
        }
        return n;
    }

    /** Changes the header, adds the new lines (adddetail) and a payment (addpay). */
    private static Object editOrder(Request req) {
        Map<String, Object> o = order(req, req.need("id"));
        Map<String, Object> set = new LinkedHashMap<>();
        for (String k : new String[]{"emp", "cid", "contact", "payed", "date", "accountid", "invoicetype", "remark"}) {
            if (req.fields.containsKey(k) && (req.has(k) || k.equals("remark"))) set.put(k, req.get(k));
        }
        if (req.has("addfree")) set.put("free", req.getDouble("addfree", 0));
        req.store.update(ORDER, o.get("id"), set);
        addLines(req.store, o, jsonList(req.get("adddetail")));
        addPay(req, o, req.getDouble("addpay", 0));
        return "修改成功";
    }

    /**
     * State changes of the order ids: -2 deletes, -1 closes, 5 locks, 0 sends back to confirm,
     * and 6 confirms (a draft becomes an order) or reopens, with the state its deliveries give
     * (1 none sent, 3 partly, 4 all).
     */
    private static Object setOrderState(Request req) {
        String state = req.need("state");
        for (String id : req.need("ids").split(",")) {
            Map<String, Object> o = order(req, id.trim());
            if (state.equals("-2")) {
                if (sendedAll(req.store, o) > 0) throw Reply.error("订单已发货，不能删除");
                req.store.rows(DETAIL).removeIf(d -> Store.str(d.get("oid")).equals(Store.str(o.get("id"))));
                req.store.rows(PAY).removeIf(p -> Store.str(p.get("oid")).equals(Store.str(o.get("id"))));
                req.store.delete(ORDER, o.get("id"));
            } else if (state.equals("6")) {
                o.put("type", 1);
                o.put("state", sendState(req.store, o));
            } else if (Arrays.asList("-1", "0", "1", "5").contains(state)) {
                o.put("state", Integer.parseInt(state));
            } else {
                throw Reply.error("不支持的状态");
            }
        }
        return "操作成功";
    }

    private static long sendedAll(Store store, Map<String, Object> o) {
        long sent = 0;
        for (Map<String, Object> d : store.where(DETAIL, "oid", o.get("id"))) sent += sended(store, d.get("id"));
        return sent;
    }

    /** 1 when nothing is sent, 4 when every valid line is fully sent, else 3. */
    static int sendState(Store store, Map<String, Object> o) {
        long sent = 0, unsent = 0;
        for (Map<String, Object> d : lines(store, o)) {
            long s = sended(store, d.get("id"));
            sent += s;
            unsent += Math.max(0, (long) Store.num(d.get("unit")) - s);
        }
        return sent == 0 ? 1 : unsent == 0 ? 4 : 3;
    }

    /** Changes one line's pairs, price and remark; fewer pairs than already sent are refused. */
    private static Object editOrderDetail(Request req) {
        Map<String, Object> d = req.store.need(DETAIL, req.need("id"));
        order(req, d.get("oid"));
        long unit = req.getInt("unit", (int) Store.num(d.get("unit")));
        if (unit <= 0) throw Reply.error("数量必须大于0");
        if (unit < sended(req.store, d.get("id"))) throw Reply.error("数量不能少于已发货数量");
        d.put("unit", unit);
        if (req.has("price")) d.put("price", req.getDouble("price", 0));
        if (req.fields.containsKey("remark")) d.put("remark", req.get("remark"));
        if (req.has("valid")) d.put("valid", req.getInt("valid", 1));
        d.put("udate", Store.now());
        return "修改成功";
    }

    /** valid 0 removes lines from their orders; a line with pairs sent stays. */
    private static Object setOrderDetailValid(Request req) {
        int valid = req.getInt("valid", 0);
        for (String id : req.need("ids").split(",")) {
            Map<String, Object> d = req.store.need(DETAIL, id.trim());
            order(req, d.get("oid"));
            if (valid == 0 && sended(req.store, d.get("id")) > 0) throw Reply.error("该商品已发货，不能删除");
            d.put("valid", valid);
        }
        return "删除成功";
    }

    /** The print columns saved for a table (none saved: an empty list). */
    private static Object tableCols(Request req) {
        Map<String, Object> saved = req.store.find("tableCols", "tableName", req.need("tableName"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cols", saved == null ? new ArrayList<>() : saved.get("cols"));
        return out;
    }

    // ---- statistics ----

    /**
     * The valid lines of the company's orders that the statistic filters keep: date range,
     * confirmed (1: confirmed states only), customer, salesman, product and spec, and the send
     * state (1: lines with pairs unsent, 2: lines fully sent).
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> statLines(Request req) {
        Store store = req.store;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.between(store.where(ORDER, "cmp", req.cmp(), "type", 1), "date", req.get("start"), req.get("end"))) {
            int state = (int) Store.num(o.get("state"));
            if ("1".equals(req.get("confirmed")) && !(state == 1 || state == 3 || state == 4)) continue;
            if (req.has("states") && !Arrays.asList(req.get("states").split(",")).contains(Store.str(state))) continue;
            Map<String, Object> c = store.get("customer", o.get("cid"));
            Map<String, Object> e = store.get("employee", o.get("emp"));
            if (req.has("cids") && !Arrays.asList(req.get("cids").split(",")).contains(Store.str(o.get("cid")))) continue;
            if (c == null || !has(c.get("cnumber"), req.get("cnumber")) || !has(c.get("cname"), req.get("cname"))) continue;
            if (req.has("emps") && !Arrays.asList(req.get("emps").split(",")).contains(Store.str(o.get("emp")))) continue;
            if (e == null || !has(e.get("number"), req.get("enumber")) || !has(e.get("name"), req.get("ename"))) continue;
            for (Map<String, Object> d : lines(store, o)) {
                Map<String, Object> line = lineView(store, d);
                if (req.has("pids") && !Arrays.asList(req.get("pids").split(",")).contains(Store.str(d.get("pid")))) continue;
                if (!has(line.get("pnumber"), req.get("pnumber")) || !has(line.get("pname"), req.get("pname"))) continue;
                if (!has(line.get("color"), req.get("color")) || !has(line.get("size"), req.get("size"))) continue;
                long notSend = (long) Store.num(line.get("allNotSendUnit"));
                if ("1".equals(req.get("sendstate")) && notSend == 0) continue;
                if ("2".equals(req.get("sendstate")) && notSend > 0) continue;
                line.put("odid", line.get("id"));
                line.put("oid", Store.str(o.get("id")));
                line.put("onumber", Store.str(o.get("number")));
                line.put("date", Store.str(o.get("date")));
                line.put("cid", Store.str(o.get("cid")));
                line.put("cname", Store.str(c.get("cname")));
                line.put("cnumber", Store.str(c.get("cnumber")));
                line.put("eid", Store.str(o.get("emp")));
                line.put("ename", Store.str(e.get("name")));
                line.put("enumber", Store.str(e.get("number")));
                line.put("sendedUnit", line.get("sended"));
                line.put("notSendUnit", notSend);
                out.add(line);
            }
        }
        return out;
    }

    /** Totals of the kept lines grouped by customer (cid), salesman (eid) or product spec (pid), paged. */
    private static Object statistic(Request req, String by) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> line : statLines(req)) {
            String key = by.equals("pid") ? line.get("pid") + "/" + line.get("spid") : Store.str(line.get(by));
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(line);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (List<Map<String, Object>> group : groups.values()) {
            Map<String, Object> first = group.get(0), row = new LinkedHashMap<>();
            String[] keys = by.equals("cid") ? new String[]{"cid", "cname", "cnumber"}
                    : by.equals("eid") ? new String[]{"eid", "ename", "enumber"}
                    : new String[]{"pid", "pname", "pnumber", "pspec", "img", "color", "size"};
            for (String k : keys) row.put(k, first.get(k));
            row.putAll(sums(group));
            rows.add(row);
        }
        Map<String, Object> all = sums(statLines(req));
        Reply page = Store.page(rows, req);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("sumPrice", all.get("sumPrice"));
        out.put("sumAmount", all.get("sumAmount"));
        out.put("sumParts", all.get("sumParts"));
        out.put("sumUnit", all.get("sumUnit"));
        out.put("data", page.data);
        return Reply.ok(out, rows.size());
    }

    /** Pieces, loose pairs and pairs ordered, sent and unsent, the amount and the line ids of some lines. */
    private static Map<String, Object> sums(List<Map<String, Object>> lines) {
        long[] s = new long[9];
        double price = 0;
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            String[] f = {"amount", "parts", "unit", "sendedAmount", "sendedParts", "sended", "allNotSendAmount", "allNotSendParts", "allNotSendUnit"};
            for (int i = 0; i < f.length; i++) s[i] += (long) Store.num(l.get(f[i]));
            price += Store.num(l.get("price")) * Store.num(l.get("unit"));
            ids.add(Store.str(l.get("odid")));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        String[] names = {"sumAmount", "sumParts", "sumUnit", "sumSendedAmount", "sumSendedParts", "sumSendedUnit", "sumNotSendAmount", "sumNotSendParts", "sumNotSendUnit"};
        for (int i = 0; i < names.length; i++) m.put(names[i], s[i]);
        m.put("sumPrice", money(price));
        m.put("detail", ids);
        return m;
    }

    /** The kept lines of one customer (cid), salesman (eid) or product (pid). */
    private static Object statisticDetail(Request req, String by) {
        String id = req.need(by);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> line : statLines(req)) {
            if (Store.str(line.get(by)).equals(id)) out.add(line);
        }
        return out;
    }

    /** The lines named by the odids of a statistic row, as StatisticDetailBean reads them. */
    private static Object linesById(Request req) {
        Set<String> ids = new HashSet<>(Arrays.asList(req.get("odids").split(",")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> line : statLines(req)) {
            if (ids.contains(Store.str(line.get("odid")))) out.add(line);
        }
        return out;
    }

    /**
     * Pairs ordered (or sent) per customer and product spec in the date range, with the pairs of
     * those lines still unsent (stkIn) and sent (stkOut), paged, and their sums.
     */
    private static Object customerProducts(Request req, boolean sent) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        long[] sum = new long[3];
        for (Map<String, Object> l : statLines(req)) {
            if (sent && Store.num(l.get("sended")) == 0) continue;
            String key = l.get("cid") + "/" + l.get("pid") + "/" + l.get("spid");
            Map<String, Object> row = rows.get(key);
            if (row == null) {
                row = new LinkedHashMap<>();
                for (String k : new String[]{"cname", "cnumber", "pname", "pnumber", "color", "size"}) row.put(k, l.get(k));
                rows.put(key, row);
            }
            long main = (long) Store.num(l.get(sent ? "sended" : "unit")), unsent = (long) Store.num(l.get("allNotSendUnit"));
            long out = (long) Store.num(l.get("sended")), punit = (long) Store.num(l.get("punit"));
            String name = sent ? "send" : "order";
            add(row, name + "Unit", main);
            add(row, name + "Amount", main / punit);
            add(row, "stkInUnit", unsent);
            add(row, "stkInAmount", unsent / punit);
            add(row, "stkOutUnit", out);
            add(row, "stkOutAmount", out / punit);
            sum[0] += main;
            sum[1] += unsent;
            sum[2] += out;
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        Map<String, Object> sumData = new LinkedHashMap<>();
        sumData.put(sent ? "sumSendUnit" : "sumOrderUnit", sum[0]);
        sumData.put("sumStkInUnit", sum[1]);
        sumData.put("sumStkOutUnit", sum[2]);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", list.size());
        out.put("data", Store.page(list, req).data);
        out.put("sumData", sumData);
        return Reply.ok(out, list.size());
    }

    private static void add(Map<String, Object> row, String key, long n) {
        row.put(key, (long) Store.num(row.get(key)) + n);
    }

    // ---- dashboard ----

    /** The [start, end] dates of a dashboard period: day, week, month, auto (the sent dates), or all time. */
    static String[] period(Request req) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        switch (req.get("type")) {
            case "day":
                return new String[]{today, today};
            case "week":
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String monday = day.format(c.getTime());
                c.add(Calendar.DAY_OF_MONTH, 6);
                return new String[]{monday, day.format(c.getTime())};
            case "month":
                return new String[]{today.substring(0, 8) + "01", today};
            case "auto":
                return new String[]{req.get("start"), req.get("end")};
            default:
                return new String[]{"", ""};
        }
    }

    /** The company's orders (not drafts) dated within the period. */
    private static List<Map<String, Object>> periodOrders(Request req) {
        String[] p = period(req);
        return Store.between(req.store.where(ORDER, "cmp", req.cmp(), "type", 1), "date", p[0], p[1]);
    }

    private static double orderSum(Store store, Map<String, Object> o) {
        double sum = 0;
        for (Map<String, Object> d : lines(store, o)) sum += Store.num(d.get("price")) * Store.num(d.get("unit"));
        return sum;
    }

    /** Orders of the period: count and amount, the unsettled ones with their amount, the settled amount. */
    private static Object orderCount(Request req) {
        int count = 0, uncheck = 0;
        double amount = 0, uncheckAmount = 0, checkAmount = 0;
        for (Map<String, Object> o : periodOrders(req)) {
            if (Store.num(o.get("state")) == -1) continue;
            double sum = orderSum(req.store, o);
            count++;
            amount += sum;
            if ("1".equals(Store.str(o.get("payed")))) {
                checkAmount += sum;
            } else {
                uncheck++;
                uncheckAmount += sum;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", count);
        out.put("amount", money(amount));
        out.put("uncheck", uncheck);
        out.put("uncheckAmount", money(uncheckAmount));
        out.put("checkAmount", money(checkAmount));
        return out;
    }

    /** Orders and amount per hour of the day (period "day") or per date of the period. */
    private static Object daysOrder(Request req) {
        String[] p = period(req);
        boolean hours = req.get("type").equals("day");
        List<String> labels = new ArrayList<>();
        if (hours) {
            for (int h = 0; h < 24; h++) labels.add(String.format("%02d", h));
        } else {
            if (p[0].isEmpty()) throw Reply.error("请选择日期");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(day.parse(p[0]));
            } catch (java.text.ParseException e) {
                throw Reply.error("日期格式错误");
            }
            for (String d = p[0]; d.compareTo(p[1]) <= 0 && labels.size() < 400; c.add(Calendar.DAY_OF_MONTH, 1), d = day.format(c.getTime())) {
                labels.add(d);
            }
        }
        long[] counts = new long[labels.size()];
        double[] amounts = new double[labels.size()];
        for (Map<String, Object> o : periodOrders(req)) {
            String date = Store.str(o.get("date"));
            int i = hours ? (date.length() >= 13 ? (int) Store.num(date.substring(11, 13)) : 0) : labels.indexOf(date.substring(0, Math.min(10, date.length())));
            if (i < 0) continue;
            counts[i]++;
            amounts[i] += orderSum(req.store, o);
        }
        List<String> count = new ArrayList<>(), amount = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            count.add(String.valueOf(counts[i]));
            amount.add(money(amounts[i]));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("date", labels);
        out.put("count", count);
        out.put("amount", amount);
        return out;
    }

    /** Orders, pairs and amount per state: to confirm (0), confirmed (1), partly sent (3), sent (4), closed (-1). */
    private static Object stateOrder(Request req) {
        String[] names = {"waitConfirm", "confirm", "sendPart", "sended", "closed"};
        int[] states = {0, 1, 3, 4, -1};
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            long count = 0, unit = 0;
            double amount = 0;
            for (Map<String, Object> o : req.store.where(ORDER, "cmp", req.cmp(), "type", 1, "state", states[i])) {
                count++;
                for (Map<String, Object> d : lines(req.store, o)) unit += (long) Store.num(d.get("unit"));
                amount += orderSum(req.store, o);
            }
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("count", count);
            s.put("unit", unit);
            s.put("amount", money(amount));
            out.put(names[i], s);
        }
        return out;
    }

    /** Pairs sent and unsent of the partly sent orders (state 3) of the period. */
    private static Object orderSendInfo(Request req) {
        long sent = 0, unsent = 0;
        for (Map<String, Object> o : periodOrders(req)) {
            if (Store.num(o.get("state")) != 3) continue;
            for (Map<String, Object> d : lines(req.store, o)) {
                long s = sended(req.store, d.get("id"));
                sent += s;
                unsent += Math.max(0, (long) Store.num(d.get("unit")) - s);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sendedUnit", sent);
        out.put("notSendUnit", unsent);
        return out;
    }

    // ---- freight companies ----

    /** The fields of a freight company as sent; the district "a,b,c" is kept as a list. */
    private static Map<String, Object> transport(Request req) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("cmp", req.cmp());
        t.put("name", req.need("name"));
        t.put("phone", req.get("phone"));
        List<String> district = new ArrayList<>();
        for (String part : req.get("district").split(",")) if (!part.trim().isEmpty()) district.add(part.trim());
        t.put("district", district);
        t.put("address", req.get("address"));
        t.put("def", req.getInt("def", 0));
        t.put("sort", req.getInt("sort", 10));
        t.put("valid", req.getInt("valid", 1));
        return t;
    }

    /** The company's freight companies, default first; searched by name, phone and address; valid ones only for the pickers. */
    private static List<Map<String, Object>> transports(Request req, boolean validOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : req.store.where(TRANSPORT, "cmp", req.cmp())) {
            if (validOnly && Store.num(t.get("valid")) != 1) continue;
            if (!has(t.get("name"), req.get("name")) || !has(t.get("phone"), req.get("phone"))) continue;
            if (!has(Store.str(t.get("district")) + t.get("address"), req.get("address"))) continue;
            out.add(t);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> t) -> -Store.num(t.get("def"))).thenComparingDouble(t -> Store.num(t.get("sort"))));
        return out;
    }

    // ---- values ----

    /** Whether a stored text contains a searched word (an empty word matches all). */
    static boolean has(Object value, String word) {
        return word == null || word.isEmpty() || Store.str(value).toLowerCase().contains(word.toLowerCase());
    }

    /** An amount as text with two decimals. */
    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** A JSON array of objects sent as text ("" is empty). */
    static List<Map<String, Object>> jsonList(String json) {
        if (json == null || json.trim().isEmpty()) return new ArrayList<>();
        try {
            List<Map<String, Object>> list = Store.GSON.fromJson(json, new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (com.google.gson.JsonParseException e) {
            throw Reply.error("数据格式错误");
        }
    }
}
