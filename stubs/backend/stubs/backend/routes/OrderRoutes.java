/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the order part.
 * Orders and drafts (type 0) are rows of table "order" whose lines are kept in the row as
 * "detail": [{id, pid, spid, pname, pnumber, color, size, unit, price, remark, valid, sended}];
 * payments are rows of "orderPay". A delivery is a row of "deliver" (the document) with its lines
 * in "send" (cid, date, onumber, product, unit, price, total, and the order line odid it lowers);
 * a line's "sended" is kept as the sum of its delivery lines. The statistics and the dashboard
 * are computed from the stored lines; freight companies are rows of "transport".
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
    static final String ORDER = "order", PAY = "orderPay", DELIVER = "deliver", SEND = "send", TRANSPORT = "transport";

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
        // deliveries
        r.post("emp/order/send/getNeedSendOrderDetail", req -> {
            // an order's lines still needed: their unit is the pairs still to send
            List<Map<String, Object>> rows = unsent(req, order(req, req.need("oid")), null, "");
            for (Map<String, Object> row : rows) row.put("unit", row.get("notSendUnit"));
            return rows;
        });
        r.post("emp/order/send/getCustomerNotSendOrderDetail", req -> unsent(req, null, req.need("id"), ""));
        r.post("emp/order/send/getProductNotSendOrderDetail", OrderRoutes::productUnsent);
        r.post("emp/product/listProductW", OrderRoutes::productsToSend);
        r.post("mobile/order/send/addOrderSend", req -> {
            List<String> ids = send(req, jsonList(req.get("detail")), req.need("cid"));
            return ids.get(0);
        });
        r.post("mobile/order/send/addProductSend", req -> send(req, jsonList(req.get("detail")), null));
        r.post("mobile/order/send/listSend", OrderRoutes::listSend);
        r.post("emp/order/send/listSendDetail", OrderRoutes::listSendDetail);
        r.post("mobile/order/send/editSendDetail", req -> changeSent(req, req.need("sdiid"), req.getInt("sendedUnit", -1), false));
        r.post("mobile/order/send/cancelSendItemUnit", req -> changeSent(req, req.need("sdiid"), -req.getInt("cancelUnit", 0), true));
        r.post("mobile/order/send/cancelOrderDetailSend", req -> {
            for (Map<String, Object> item : jsonList(req.need("data"))) {
                changeSent(req, Store.str(item.get("id")), -(int) Store.num(item.get("returnAmount")), true);
            }
            return "取消成功";
        });
        r.post("mobile/order/send/setSendScaned", req -> {
            Map<String, Object> d = deliver(req, req.need("id"));
            d.put("scaned", req.getInt("scaned", 0));
            return "更改成功";
        });
        // dashboard
        r.post("emp/home/getOrderCount", OrderRoutes::orderCount);
        r.post("emp/home/getDaysOrder", OrderRoutes::daysOrder);
        r.post("emp/home/getStateOrder", OrderRoutes::stateOrder);
        r.post("emp/home/getOrderSendInfo", OrderRoutes::orderSendInfo);
        r.post("mobile/home/orderAmountInfo", OrderRoutes::orderAmountInfo);
        // freight companies (the pickers' list, mobile/customer/listTransport, is CustomerRoutes')
        r.post("emp/customer/listTransport", req -> Store.page(transports(req), req));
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
        // print pages of orders and deliveries (open: the print screen's page loads without a token)
        r.open("emp/print/printOrder", OrderRoutes::printOrder);
        r.open("emp/print/printDeliver", OrderRoutes::printDeliver);
        r.open("emp/print/printOrderByProd", req -> printStatistic(req, "pid"));
        r.open("emp/print/printOrderByCust", req -> printStatistic(req, "cid"));
        r.open("emp/print/printOrderByEmp", req -> printStatistic(req, "eid"));
        // print titles (set on the print screens)
        r.post("mobile/system/getPrintTitle", req -> {
            Map<String, Object> t = req.store.find("printTitle", "key", req.need("key") + "@" + req.cmp());
            return t == null ? "" : Store.str(t.get("title"));
        });
        r.post("mobile/system/setPrintTitle", req -> {
            String key = req.need("key") + "@" + req.cmp();
            Map<String, Object> t = req.store.find("printTitle", "key", key);
            if (t == null) t = req.store.add("printTitle", new LinkedHashMap<>(java.util.Collections.singletonMap("key", key)));
            t.put("title", req.get("title"));
            return "保存成功";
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
     * [{pid, spid, unit, price, remark}]; state 1 (confirmed) when sent so, else 0 (to confirm);
     * a paid amount becomes its first payment. Returns the id.
     */
    private static Object addOrder(Request req) {
        Map<String, Object> customer = req.store.get("customer", req.need("cid"));
        if (customer == null || !Store.str(customer.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("客户不存在");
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
        o.put("payed", "1".equals(req.get("payed")) ? "1" : "0");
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
        o.put("detail", new ArrayList<Map<String, Object>>());
        Map<String, Object> order = req.store.add(ORDER, o);
        addLines(req.store, order, lines);
        addPay(req, order, req.getDouble("pay", 0));
        if (req.isCustomer() && Store.num(order.get("type")) == 1) {
            // a customer's order: a notice that the message socket sends to the company's open main screens
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("cmp", req.cmp());
            notice.put("label", "订单");
            notice.put("msg_type", "order");
            notice.put("title", customer.get("cname") + "下了新订单");
            notice.put("content", "订单" + number + "，共" + (long) Store.sum(lines(req.store, order), "unit") + "双");
            notice.put("edate", Store.now());
            req.store.add("notice", notice);
        }
        return Store.str(order.get("id"));
    }

    /** Adds lines to an order, each with a new id and its product's name, number, colour and size. */
    @SuppressWarnings("unchecked")
    private static void addLines(Store store, Map<String, Object> order, List<Map<String, Object>> lines) {
        long id = 0;
        for (Map<String, Object> o : store.rows(ORDER)) for (Map<String, Object> d : allLines(o)) id = Math.max(id, (long) Store.num(d.get("id")));
        for (Map<String, Object> line : lines) {
            if (store.get("product", line.get("pid")) == null) throw Reply.error("商品不存在");
            if (Store.num(line.get("unit")) <= 0) throw Reply.error("数量必须大于0");
        }
        for (Map<String, Object> line : lines) {
            Map<String, Object> p = product(store, line.get("pid"), line.get("spid"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", ++id);
            d.put("pid", Store.value(Store.str(line.get("pid"))));
            d.put("spid", Store.str(line.get("spid")));
            for (String k : new String[]{"pname", "pnumber", "color", "size"}) d.put(k, p.get(k));
            d.put("unit", (long) Store.num(line.get("unit")));
            d.put("price", Store.num(line.get("price")));
            d.put("remark", Store.str(line.get("remark")));
            d.put("valid", 1);
            d.put("sended", 0L);
            d.put("udate", Store.now());
            ((List<Map<String, Object>>) order.get("detail")).add(d);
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

    /** The order with this id, of the user's company; else 记录不存在. */
    static Map<String, Object> order(Request req, Object id) {
        Map<String, Object> o = req.store.get(ORDER, id);
        if (o == null || !Store.str(o.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("记录不存在");
        return o;
    }

    /** All lines of an order, valid or not. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> allLines(Map<String, Object> o) {
        return o.get("detail") instanceof List ? (List<Map<String, Object>>) o.get("detail") : new ArrayList<>();
    }

    /** The valid lines of an order. */
    static List<Map<String, Object>> lines(Store store, Map<String, Object> o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : allLines(o)) if (Store.num(d.get("valid")) == 1) out.add(d);
        return out;
    }

    /** The order line with this id (of the user's company) and its order: {order, line}. */
    static Map<String, Object>[] line(Request req, Object odid) {
        for (Map<String, Object> o : req.store.where(ORDER, "cmp", req.cmp())) {
            for (Map<String, Object> d : allLines(o)) {
                if (Store.str(d.get("id")).equals(Store.str(odid))) {
                    @SuppressWarnings("unchecked") Map<String, Object>[] found = new Map[]{o, d};
                    return found;
                }
            }
        }
        throw Reply.error("订单明细不存在");
    }

    /** Orders (type "1", the default) or drafts (type "0") of the company (a customer's: its own), filtered and sorted as the order lists send. */
    private static Object listOrder(Request req) {
        Store store = req.store;
        String type = req.has("type") ? req.get("type") : "1";
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> o : store.where(ORDER, "cmp", req.cmp(), "type", type)) {
            if (req.isCustomer() && !Store.str(o.get("cid")).equals(Store.str(req.user().get("id")))) continue;
            Map<String, Object> v = orderView(store, o);
            if (matches(req, o, v)) views.add(v);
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
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderBeanList", Store.page(views, req).data);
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
        v.put("contact", contact(store, o));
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

    /** The order's contact (CustomerRoutes' "contact" rows: the one chosen, else the customer's main one). */
    private static Map<String, Object> contact(Store store, Map<String, Object> o) {
        Map<String, Object> k = store.get("contact", o.get("contact"));
        if (k == null || !Store.str(k.get("cid")).equals(Store.str(o.get("cid")))) {
            List<Map<String, Object>> all = store.where("contact", "cid", o.get("cid"));
            k = all.isEmpty() ? new LinkedHashMap<>() : all.get(0);
        }
        Map<String, Object> contact = new LinkedHashMap<>();
        for (String f : new String[]{"id", "name", "phone", "transport", "address"}) contact.put(f, Store.str(k.get(f)));
        List<String> district = new ArrayList<>();
        for (String part : Store.str(k.get("district")).split(",")) if (!part.trim().isEmpty()) district.add(part.trim());
        contact.put("district", district);
        return contact;
    }

    /** Pairs of an order line sent so far: its delivery lines (net of what was taken back). */
    static long sended(Store store, Object odid) {
        long sent = 0;
        for (Map<String, Object> s : store.where(SEND, "odid", odid)) sent += (long) Store.num(s.get("unit"));
        return sent;
    }

    /** An order line as OrderBean.DetailBean reads it, with its product, pieces, and pairs sent, unsent and in stock. */
    static Map<String, Object> lineView(Store store, Map<String, Object> d) {
        Map<String, Object> v = new LinkedHashMap<>(product(store, d.get("pid"), d.get("spid")));
        long unit = (long) Store.num(d.get("unit")), punit = (long) Store.num(v.get("punit"));
        long sent = (long) Store.num(d.get("sended")), notSend = Math.max(0, unit - sent);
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
     * A product and spec (StockRoutes' "product" and "spec" rows) as the lines show them: pname,
     * pnumber, pspec, color, size, img list and punit (pairs per piece, the product's unit; 1
     * when it sets none).
     */
    static Map<String, Object> product(Store store, Object pid, Object spid) {
        Map<String, Object> p = store.get("product", pid);
        if (p == null) p = new LinkedHashMap<>();
        Map<String, Object> spec = store.get("spec", spid);
        if (spec == null || !Store.str(spec.get("pid")).equals(Store.str(p.get("id")))) spec = p;
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("pname", Store.str(p.get("name")));
        v.put("pnumber", Store.str(p.get("number")));
        v.put("pspec", Store.str(p.get("spec")));
        v.put("color", Store.str(spec.get("color")));
        v.put("size", Store.str(spec.get("size")));
        List<String> imgs = new ArrayList<>();
        for (String i : Store.str(p.get("imgpath")).split(",")) if (!i.trim().isEmpty()) imgs.add(i.trim());
        v.put("img", imgs);
        long punit = (long) Store.num(p.get("unit"));
        v.put("punit", punit > 0 ? punit : 1);
        return v;
    }

    /** Pairs in stock of a product spec, in one warehouse or (wid null) all: the sum of its "stockRecord" movements. */
    static long stock(Store store, Object pid, Object spid, Object wid) {
        long n = 0;
        for (Map<String, Object> s : store.where("stockRecord", "pid", pid)) {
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
        for (String k : new String[]{"emp", "cid", "contact", "payed", "date", "accountid", "invoicetype"}) {
            if (req.has(k)) set.put(k, req.get(k));
        }
        if (req.fields.containsKey("remark")) set.put("remark", req.get("remark"));
        if (req.has("addfree")) set.put("free", req.getDouble("addfree", 0));
        req.store.update(ORDER, o.get("id"), set);
        addLines(req.store, o, jsonList(req.get("adddetail")));
        addPay(req, o, req.getDouble("addpay", 0));
        return "修改成功";
    }

    /**
     * State changes of the order ids: -2 deletes (an order nothing was sent of), -1 closes, 5
     * locks, 0 sends back to confirm, and 6 confirms (a draft becomes an order) or reopens, with
     * the state its deliveries give (1 none sent, 3 partly, 4 all).
     */
    private static Object setOrderState(Request req) {
        String state = req.need("state");
        if (!Arrays.asList("-2", "-1", "0", "1", "5", "6").contains(state)) throw Reply.error("不支持的状态");
        for (String id : req.need("ids").split(",")) {
            Map<String, Object> o = order(req, id.trim());
            if (state.equals("-2")) {
                for (Map<String, Object> d : allLines(o)) {
                    if (Store.num(d.get("sended")) > 0) throw Reply.error("订单已发货，不能删除");
                }
                req.store.rows(PAY).removeIf(p -> Store.str(p.get("oid")).equals(Store.str(o.get("id"))));
                req.store.delete(ORDER, o.get("id"));
            } else if (state.equals("6")) {
                o.put("type", 1);
                o.put("state", sendState(req.store, o));
            } else {
                o.put("state", Integer.parseInt(state));
            }
        }
        return "操作成功";
    }

    /** 1 when nothing is sent, 4 when every valid line is fully sent, else 3. */
    static int sendState(Store store, Map<String, Object> o) {
        long sent = 0, unsent = 0;
        for (Map<String, Object> d : lines(store, o)) {
            long s = (long) Store.num(d.get("sended"));
            sent += s;
            unsent += Math.max(0, (long) Store.num(d.get("unit")) - s);
        }
        return sent == 0 ? 1 : unsent == 0 ? 4 : 3;
    }

    /** Changes one line's pairs, price and remark; fewer pairs than already sent are refused. */
    private static Object editOrderDetail(Request req) {
        Map<String, Object>[] found = line(req, req.need("id"));
        Map<String, Object> d = found[1];
        long unit = req.getInt("unit", (int) Store.num(d.get("unit")));
        if (unit <= 0) throw Reply.error("数量必须大于0");
        if (unit < Store.num(d.get("sended"))) throw Reply.error("数量不能少于已发货数量");
        d.put("unit", unit);
        if (req.has("price")) d.put("price", req.getDouble("price", 0));
        if (req.fields.containsKey("remark")) d.put("remark", req.get("remark"));
        if (req.has("valid")) d.put("valid", req.getInt("valid", 1));
        d.put("udate", Store.now());
        settle(req.store, found[0]);
        return "修改成功";
    }

    /** valid 0 takes lines off their orders; a line with pairs sent stays. */
    private static Object setOrderDetailValid(Request req) {
        int valid = req.getInt("valid", 0);
        for (String id : req.need("ids").split(",")) {
            Map<String, Object>[] found = line(req, id.trim());
            if (valid == 0 && Store.num(found[1].get("sended")) > 0) throw Reply.error("该商品已发货，不能删除");
            found[1].put("valid", valid);
            settle(req.store, found[0]);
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

    // ---- deliveries ----

    /**
     * Recounts each line's sent pairs from the delivery lines and, for a confirmed or (partly)
     * sent order, its state: 1 none sent, 3 partly, 4 all.
     */
    static void settle(Store store, Map<String, Object> o) {
        for (Map<String, Object> d : allLines(o)) d.put("sended", sended(store, d.get("id")));
        int state = (int) Store.num(o.get("state"));
        if (Store.num(o.get("type")) == 1 && (state == 1 || state == 3 || state == 4)) o.put("state", sendState(store, o));
    }

    /**
     * Unsent lines of confirmed orders (of one order, or of one customer's orders), oldest order
     * first, of one product (pid, "" for all) - as DaiFaHuoOfCustomerBean reads them, each with
     * the warehouses holding its product (stockW) and the first of them chosen.
     */
    private static List<Map<String, Object>> unsent(Request req, Map<String, Object> only, Object cid, String pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> orders = only != null ? java.util.Collections.singletonList(only)
                : req.store.where(ORDER, "cmp", req.cmp(), "type", 1);
        for (Map<String, Object> o : orders) {
            int state = (int) Store.num(o.get("state"));
            if (!(state == 1 || state == 3) || (cid != null && !Store.str(o.get("cid")).equals(Store.str(cid)))) continue;
            Map<String, Object> c = req.store.get("customer", o.get("cid"));
            for (Map<String, Object> d : lines(req.store, o)) {
                if (!pid.isEmpty() && !pid.equals(Store.str(d.get("pid")))) continue;
                Map<String, Object> v = lineView(req.store, d);
                long notSend = (long) Store.num(v.get("allNotSendUnit"));
                if (notSend <= 0) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("odid", v.get("id"));
                row.put("oid", Store.str(o.get("id")));
                row.put("onumber", Store.str(o.get("number")));
                row.put("cid", Store.str(o.get("cid")));
                row.put("cname", c == null ? "" : Store.str(c.get("cname")));
                for (String k : new String[]{"pid", "pname", "pnumber", "pspec", "color", "size", "img", "price", "punit", "unit"}) row.put(k, v.get(k));
                row.put("sendedUnit", v.get("sended"));
                row.put("notSendUnit", notSend);
                List<Map<String, Object>> stockW = new ArrayList<>();
                for (Map<String, Object> w : req.store.where("warehouse", "cmp", req.cmp())) {
                    Map<String, Object> sw = new LinkedHashMap<>();
                    sw.put("id", Store.str(w.get("id")));
                    sw.put("name", Store.str(w.get("name")));
                    sw.put("stock", stock(req.store, d.get("pid"), d.get("spid"), w.get("id")));
                    stockW.add(sw);
                }
                stockW.sort(Comparator.comparingDouble(sw -> -Store.num(sw.get("stock"))));
                row.put("stockW", stockW);
                row.put("wid", stockW.isEmpty() ? "" : stockW.get(0).get("id"));
                out.add(row);
            }
        }
        return out;
    }

    /** Unsent lines of the products sent as prods [{pid}], with warehouseInStock: only that warehouse offered, and only lines it holds stock of. */
    private static Object productUnsent(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : jsonList(req.need("prods"))) {
            for (Map<String, Object> row : unsent(req, null, null, Store.str(p.get("pid")))) {
                if (req.has("warehouseInStock")) {
                    List<?> stockW = (List<?>) row.get("stockW");
                    stockW.removeIf(w -> !Store.str(((Map<?, ?>) w).get("id")).equals(req.get("warehouseInStock")));
                    if (stockW.isEmpty() || Store.num(((Map<?, ?>) stockW.get(0)).get("stock")) <= 0) continue;
                    row.put("wid", req.get("warehouseInStock"));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** Products with unsent pairs of confirmed orders (existNotSend 1), searched by name or number; with warehouseInStock only those that warehouse holds. */
    private static Object productsToSend(Request req) {
        Map<String, Map<String, Object>> products = new LinkedHashMap<>();
        for (Map<String, Object> row : unsent(req, null, null, "")) {
            if (!has(row.get("pname"), req.get("product")) && !has(row.get("pnumber"), req.get("product"))) continue;
            if (req.has("warehouseInStock") && stock(req.store, row.get("pid"), null, req.get("warehouseInStock")) <= 0
                    && stockOfProduct(req.store, row.get("pid"), req.get("warehouseInStock")) <= 0) continue;
            Map<String, Object> p = products.get(Store.str(row.get("pid")));
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("id", Store.str(row.get("pid")));
                p.put("name", row.get("pname"));
                p.put("number", row.get("pnumber"));
                p.put("spec", row.get("pspec"));
                p.put("img", row.get("img"));
                p.put("existNotSend", 1);
                products.put(Store.str(row.get("pid")), p);
            }
        }
        return Store.page(new ArrayList<>(products.values()), req);
    }

    private static long stockOfProduct(Store store, Object pid, Object wid) {
        long n = 0;
        for (Map<String, Object> s : store.where("stockRecord", "pid", pid, "wid", wid)) n += (long) Store.num(s.get("unit"));
        return n;
    }

    /**
     * A delivery of the sent lines [{odid, wid, sendUnit, cid?}]: one document per customer (the
     * given cid, or each line's order's customer), each line lowering what its order line still
     * lacks. More pairs than are unsent are refused. Returns the new documents' ids.
     */
    private static List<String> send(Request req, List<Map<String, Object>> detail, String cid) {
        Map<String, List<Map<String, Object>[]>> byCustomer = new LinkedHashMap<>();
        Map<String, Long> asked = new LinkedHashMap<>();
        for (Map<String, Object> item : detail) {
            long unit = (long) Store.num(item.get("sendUnit"));
            if (unit <= 0) continue;
            Map<String, Object>[] found = line(req, item.get("odid"));
            String odid = Store.str(found[1].get("id"));
            asked.merge(odid, unit, Long::sum);
            long left = (long) Store.num(found[1].get("unit")) - (long) Store.num(found[1].get("sended"));
            if (asked.get(odid) > left) throw Reply.error("发货数量超过未发数量");
            int state = (int) Store.num(found[0].get("state"));
            if (!(state == 1 || state == 3)) throw Reply.error("订单未确认或已完成，不能发货");
            String customer = Store.str(found[0].get("cid"));
            if (cid != null && !customer.equals(cid)) throw Reply.error("订单不属于该客户");
            found[1] = new LinkedHashMap<>(found[1]);
            found[1].put("sendUnit", unit);
            found[1].put("wid", Store.str(item.get("wid")));
            byCustomer.computeIfAbsent(customer, k -> new ArrayList<>()).add(new Map[]{found[0], found[1]});
        }
        if (byCustomer.isEmpty()) throw Reply.error("请输入发货数量！");
        List<String> ids = new ArrayList<>();
        String date = req.has("date") ? req.get("date") : Store.now();
        for (Map.Entry<String, List<Map<String, Object>[]>> e : byCustomer.entrySet()) {
            Map<String, Object> doc = new LinkedHashMap<>();
            doc.put("cmp", req.cmp());
            doc.put("cid", Store.value(e.getKey()));
            doc.put("sdate", date);
            doc.put("emp", req.user().get("id"));
            doc.put("creator", Store.str(req.user().get("name")));
            doc.put("remark", req.get("remark"));
            doc.put("stock", req.get("stock"));
            doc.put("complete", 0);
            doc.put("scaned", 0);
            doc = req.store.add(DELIVER, doc);
            for (Map<String, Object>[] pair : e.getValue()) {
                Map<String, Object> o = pair[0], d = pair[1];
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("cmp", req.cmp());
                s.put("cid", o.get("cid"));
                s.put("sid", doc.get("id"));
                s.put("oid", o.get("id"));
                s.put("odid", d.get("id"));
                s.put("pid", d.get("pid"));
                s.put("spid", d.get("spid"));
                s.put("wid", d.get("wid"));
                s.put("date", date);
                s.put("onumber", o.get("number"));
                for (String k : new String[]{"pnumber", "pname", "color", "size", "price"}) s.put(k, d.get(k));
                s.put("unit", d.get("sendUnit"));
                s.put("total", Store.num(d.get("price")) * Store.num(d.get("sendUnit")));
                s.put("cancelUnit", 0L);
                s.put("remark", "");
                req.store.add(SEND, s);
                settle(req.store, o);
            }
            ids.add(Store.str(doc.get("id")));
        }
        return ids;
    }

    /**
     * Ship by scan (StockMovementRoutes's scan-out calls this for a stock row about to leave): with
     * send "1" and an order (oid) or customer (cid), and no delivery (sdid) it belongs to, the
     * scanned pairs are delivered (see ship).
     */
    public static void shipScan(Request req, Map<String, Object> stockRow) {
        if (!"1".equals(req.get("send")) || req.has("sdid") || !req.has("oid") && !req.has("cid")) return;
        ship(req, java.util.Collections.singletonList(stockRow));
    }

    /**
     * The pairs of stock rows about to leave (a scan, or a stock-out document with generateSend)
     * delivered to the order's (oid) or customer's (cid) unsent lines of the same product spec,
     * oldest first, as one delivery the stock rows then name (sdid). Pairs beyond what is unsent
     * leave stock only; in strict mode ("1") they are refused.
     */
    static void ship(Request req, List<Map<String, Object>> stockRows) {
        long pairs = 0;
        List<Map<String, Object>> detail = new ArrayList<>();
        Map<String, Long> taken = new LinkedHashMap<>();
        Map<String, Object> only = req.has("oid") ? order(req, req.get("oid")) : null;
        for (Map<String, Object> stockRow : stockRows) {
            long left = Math.abs((long) Store.num(stockRow.get("unit")));
            for (Map<String, Object> line : unsent(req, only, req.has("oid") ? null : req.get("cid"), Store.str(stockRow.get("pid")))) {
                Map<String, Object>[] found = line(req, line.get("odid"));
                long open = (long) Store.num(line.get("notSendUnit")) - taken.getOrDefault(Store.str(line.get("odid")), 0L);
                if (left == 0 || open <= 0 || !Store.str(found[1].get("spid")).equals(Store.str(stockRow.get("spid")))) continue;
                long take = Math.min(left, open);
                taken.merge(Store.str(line.get("odid")), take, Long::sum);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("odid", line.get("odid"));
                item.put("wid", Store.str(stockRow.get("wid")));
                item.put("sendUnit", take);
                detail.add(item);
                left -= take;
            }
            pairs += left;
        }
        if ("1".equals(req.get("strict")) && (detail.isEmpty() || pairs > 0)) throw Reply.error("超出待发货数量，不能出库");
        if (detail.isEmpty()) return;
        String sdid = send(req, detail, null).get(0);
        for (Map<String, Object> stockRow : stockRows) stockRow.put("sdid", sdid);
    }

    /** The delivery document with this id, of the user's company; else 记录不存在. */
    private static Map<String, Object> deliver(Request req, Object id) {
        Map<String, Object> d = req.store.get(DELIVER, id);
        if (d == null || !Store.str(d.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("记录不存在");
        return d;
    }

    /**
     * A delivery line's pairs: set to a new count (edit), or lowered (a return or cancellation,
     * counted in cancelUnit); either way its order line's unsent pairs follow.
     */
    private static Object changeSent(Request req, String sdiid, int change, boolean lower) {
        Map<String, Object> s = req.store.need(SEND, sdiid);
        deliver(req, s.get("sid"));
        long unit = (long) Store.num(s.get("unit"));
        long now = lower ? unit + change : change;
        if (lower && change >= 0 || now < 0 || now > unit && lower) throw Reply.error("数量错误");
        if (!lower) {
            if (now <= 0) throw Reply.error("数量必须大于0");
            Map<String, Object>[] found = line(req, s.get("odid"));
            long left = (long) Store.num(found[1].get("unit")) - (long) Store.num(found[1].get("sended"));
            if (now - unit > left) throw Reply.error("发货数量超过未发数量");
        }
        if (lower) s.put("cancelUnit", (long) Store.num(s.get("cancelUnit")) + unit - now);
        s.put("unit", now);
        s.put("total", Store.num(s.get("price")) * now);
        settle(req.store, line(req, s.get("odid"))[0]);
        return "操作成功";
    }

    /** Deliveries of the company, filtered as the delivery list sends, newest first, with their sums. */
    private static Object listSend(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double price = 0, unit = 0, amount = 0, parts = 0, cancel = 0;
        for (Map<String, Object> doc : Store.between(req.store.where(DELIVER, "cmp", req.cmp()), "sdate", req.get("start"), req.get("end"))) {
            if (req.has("stockOut") && !req.get("stockOut").equals(Store.str(doc.get("complete")))) continue;
            Map<String, Object> c = req.store.get("customer", doc.get("cid"));
            if (!has(c == null ? "" : c.get("cname"), req.get("cname")) || !has(doc.get("creator"), req.get("saler")) || !has(doc.get("remark"), req.get("remark"))) continue;
            List<Map<String, Object>> lines = req.store.where(SEND, "sid", doc.get("id"));
            boolean match = lines.isEmpty() && !req.has("oid") && !req.has("onumber") && !req.has("pnumber") && !req.has("pname") && !req.has("color") && !req.has("size");
            for (Map<String, Object> s : lines) {
                match |= (!req.has("oid") || req.get("oid").equals(Store.str(s.get("oid")))) && has(s.get("onumber"), req.get("onumber"))
                        && has(s.get("pnumber"), req.get("pnumber")) && has(s.get("pname"), req.get("pname"))
                        && has(s.get("color"), req.get("color")) && has(s.get("size"), req.get("size"));
            }
            if (!match) continue;
            for (Map<String, Object> s : lines) {
                long punit = (long) Store.num(product(req.store, s.get("pid"), s.get("spid")).get("punit"));
                long u = (long) Store.num(s.get("unit"));
                price += Store.num(s.get("total"));
                unit += u;
                amount += u / punit;
                parts += u % punit;
                cancel += Store.num(s.get("cancelUnit"));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"id", "sdate", "creator", "remark", "complete", "scaned"}) row.put(k, doc.get(k) instanceof Number ? doc.get(k) : Store.str(doc.get(k)));
            Map<String, Object> customer = new LinkedHashMap<>();
            customer.put("name", c == null ? "" : Store.str(c.get("cname")));
            customer.put("number", c == null ? "" : Store.str(c.get("cnumber")));
            row.put("customer", customer);
            row.put("cnumber", customer.get("number"));
            rows.add(row);
        }
        String column = req.has("column") ? req.get("column") : "sdate";
        Comparator<Map<String, Object>> by = Comparator.comparing(r -> Store.str(r.get(column.equals("cnumber") ? "cnumber" : column.equals("enumber") ? "creator" : "sdate")));
        by = by.thenComparingDouble(r -> Store.num(r.get("id")));
        rows.sort("asc".equals(req.get("order")) ? by : by.reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", rows.size());
        out.put("data", Store.page(rows, req).data);
        out.put("sumPrice", money(price));
        out.put("sumUnit", Store.str(unit));
        out.put("sumAmount", Store.str(amount));
        out.put("sumParts", Store.str(parts));
        out.put("sumCancelUnit", Store.str(cancel));
        out.put("sumCancelAmount", "0");
        out.put("sumCancelParts", Store.str(cancel));
        return Reply.ok(out, rows.size());
    }

    /** The lines of one delivery (sdid) as DeliverDetailBean reads them, paged. */
    private static Object listSendDetail(Request req) {
        Map<String, Object> doc = deliver(req, req.need("sdid"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : req.store.where(SEND, "sid", doc.get("id"))) {
            Map<String, Object> p = product(req.store, s.get("pid"), s.get("spid"));
            Map<String, Object> row = new LinkedHashMap<>(p);
            long u = (long) Store.num(s.get("unit")), punit = (long) Store.num(p.get("punit"));
            row.put("id", Store.str(s.get("id")));
            row.put("onumber", Store.str(s.get("onumber")));
            row.put("price", money(Store.num(s.get("price"))));
            row.put("remark", Store.str(s.get("remark")));
            row.put("unit", u);
            row.put("amount", u / punit);
            row.put("parts", u % punit);
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", rows.size());
        out.put("data", Store.page(rows, req).data);
        return Reply.ok(out, rows.size());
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
        for (Map<String, Object> o : Store.between(store.where(ORDER, "cmp", company(req), "type", 1), "date", req.get("start"), req.get("end"))) {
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
     * Pairs ordered (or sent) per customer and product spec in the date range, with that
     * customer's stock movements of the spec (StockMovementRoutes's "stockRecord" rows with its cid:
     * stkIn pairs in, stkOut pairs out), paged; sums over the rows, and (All) over every customer.
     */
    private static Object customerProducts(Request req, boolean sent) {
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> l : statLines(req)) {
            long main = (long) Store.num(l.get(sent ? "sended" : "unit")), punit = (long) Store.num(l.get("punit"));
            if (main == 0) continue;
            String key = l.get("cid") + "/" + l.get("pid") + "/" + l.get("spid");
            Map<String, Object> row = rows.get(key);
            if (row == null) {
                row = new LinkedHashMap<>();
                for (String k : new String[]{"cname", "cnumber", "pname", "pnumber", "color", "size"}) row.put(k, l.get(k));
                long[] moved = moved(req.store, l.get("pid"), l.get("spid"), l.get("cid"));
                put(row, "stkIn", moved[0], punit);
                put(row, "stkOut", moved[1], punit);
                rows.put(key, row);
            }
            String name = sent ? "send" : "order";
            put(row, name, (long) Store.num(row.get(name + "Unit")) + main, punit);
        }
        List<Map<String, Object>> list = new ArrayList<>(rows.values());
        Map<String, Object> sumData = new LinkedHashMap<>();
        for (String k : new String[]{sent ? "send" : "order", "stkIn", "stkOut"}) {
            String name = "sum" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            sumData.put(name + "Unit", (long) Store.sum(list, k + "Unit"));
            sumData.put(name + "Amount", (long) Store.sum(list, k + "Amount"));
        }
        long[] all = new long[4];
        for (Map<String, Object> r : req.store.where("stockRecord", "cmp", req.cmp())) {
            long u = (long) Store.num(r.get("unit")), punit = (long) Store.num(product(req.store, r.get("pid"), null).get("punit"));
            int i = u > 0 ? 0 : 2;
            all[i] += Math.abs(u);
            all[i + 1] += Math.abs(u) / punit;
        }
        sumData.put("sumStkAllInUnit", all[0]);
        sumData.put("sumStkAllInAmount", all[1]);
        sumData.put("sumStkAllOutUnit", all[2]);
        sumData.put("sumStkAllOutAmount", all[3]);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", list.size());
        out.put("data", Store.page(list, req).data);
        out.put("sumData", sumData);
        return Reply.ok(out, list.size());
    }

    /** Pairs of a product spec that entered and left stock for a customer: {in, out}. */
    private static long[] moved(Store store, Object pid, Object spid, Object cid) {
        long[] m = new long[2];
        for (Map<String, Object> r : store.where("stockRecord", "pid", pid, "cid", cid)) {
            if (!Store.str(r.get("spid")).equals(Store.str(spid))) continue;
            long u = (long) Store.num(r.get("unit"));
            if (u > 0) m[0] += u; else m[1] -= u;
        }
        return m;
    }

    /** name + Unit (pairs) and name + Amount (whole pieces). */
    private static void put(Map<String, Object> row, String name, long unit, long punit) {
        row.put(name + "Unit", unit);
        row.put(name + "Amount", unit / punit);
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

    /** Pairs of the orders of the home tab's period (mode month or year: this one, else start..end): all, confirmed (1, 3, 4) and to confirm (0). */
    private static Object orderAmountInfo(Request req) {
        String mode = req.get("mode"), start = req.get("start"), end = req.get("end");
        if (mode.equals("month") || mode.equals("year")) start = end = Store.today().substring(0, mode.equals("month") ? 7 : 4);
        long[] units = new long[3];
        for (Map<String, Object> o : Store.between(req.store.where(ORDER, "cmp", req.cmp(), "type", 1), "date", start, end)) {
            int state = (int) Store.num(o.get("state"));
            for (Map<String, Object> d : lines(req.store, o)) {
                long unit = (long) Store.num(d.get("unit"));
                units[0] += unit;
                if (state == 1 || state == 3 || state == 4) units[1] += unit;
                if (state == 0) units[2] += unit;
            }
        }
        String[] names = {"order", "confirmed", "noconfirmed"};
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("sumUnit", units[i]);
            out.put(names[i], s);
        }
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

    /** The company's freight companies, default first, searched by name, phone and address. */
    private static List<Map<String, Object>> transports(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : req.store.where(TRANSPORT, "cmp", req.cmp())) {
            if (!has(t.get("name"), req.get("name")) || !has(t.get("phone"), req.get("phone"))) continue;
            if (!has(Store.str(t.get("district")) + t.get("address"), req.get("address"))) continue;
            out.add(t);
        }
        out.sort(Comparator.comparingDouble((Map<String, Object> t) -> -Store.num(t.get("def"))).thenComparingDouble(t -> Store.num(t.get("sort"))));
        return out;
    }

    // ---- print pages ----

    /** The logged-in user's company, or (on a print page, which has no token) the sent cmp. */
    static Object company(Request req) {
        return req.cmp() != null ? req.cmp() : req.need("cmp");
    }

    /** The labels of a print dialog's columns (assets/column_*.json) that the page was asked for. */
    static List<Map<String, Object>> columns(String asset, String wanted) {
        List<Map<String, Object>> labels = Store.GSON.fromJson(new java.io.InputStreamReader(
                OrderRoutes.class.getClassLoader().getResourceAsStream("assets/" + asset), java.nio.charset.StandardCharsets.UTF_8),
                new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        Set<String> want = new HashSet<>(Arrays.asList(wanted.split(",")));
        labels.removeIf(l -> !want.contains(Store.str(l.get("column"))));
        return labels;
    }

    /** Columns of a page whose screen picks none: field, label, field, label, ... */
    static List<Map<String, Object>> labels(String... fieldLabel) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < fieldLabel.length; i += 2) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("column", fieldLabel[i]);
            c.put("name", fieldLabel[i + 1]);
            out.add(c);
        }
        return out;
    }

    /** A print page of the logged-in (or sent) company: its name and the title, the lines of totals, and the rows a list route gave. */
    @SuppressWarnings("unchecked")
    static Reply print(Request req, String title, List<Map<String, Object>> columns, Object rows, String... lines) {
        return page(companyName(req.store, req.cmp()) + " " + title, Arrays.asList(lines), columns, (List<Map<String, Object>>) rows);
    }

    /** An HTML page: a heading, lines of text, and a table of the rows' asked-for columns. */
    private static Reply page(String title, List<String> lines, List<Map<String, Object>> columns, List<Map<String, Object>> rows) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) html.append("<p>").append(line).append("</p>");
        html.append("<table border=\"1\"><tr>");
        for (Map<String, Object> c : columns) html.append("<th>").append(c.get("name")).append("</th>");
        html.append("</tr>");
        for (Map<String, Object> row : rows) {
            html.append("<tr>");
            for (Map<String, Object> c : columns) html.append("<td>").append(Store.str(row.get(Store.str(c.get("column"))))).append("</td>");
            html.append("</tr>");
        }
        return Reply.raw("text/html;charset=UTF-8", html.append("</table></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String companyName(Store store, Object cmp) {
        Map<String, Object> c = store.get("company", cmp);
        return c == null ? "" : Store.str(c.get("name"));
    }

    /** emp/print/printOrder?id&column: the order's header and its lines. */
    @SuppressWarnings("unchecked")
    private static Object printOrder(Request req) {
        Map<String, Object> o = req.store.need(ORDER, req.need("id"));
        Map<String, Object> v = orderView(req.store, o);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : (List<Map<String, Object>>) v.get("detail")) {
            Map<String, Object> row = new LinkedHashMap<>(d);
            row.put("total", money(Store.num(d.get("price")) * Store.num(d.get("unit"))));
            rows.add(row);
        }
        Map<String, Object> c = (Map<String, Object>) v.get("customer");
        Map<String, Object> title = req.store.find("printTitle", "key", "orderTitle@" + o.get("cmp"));
        return page(title == null || Store.str(title.get("title")).isEmpty() ? companyName(req.store, o.get("cmp")) + " 订货单" : Store.str(title.get("title")),
                Arrays.asList("单号：" + v.get("number"), "客户：" + c.get("name"), "日期：" + v.get("date"), "合计：￥" + v.get("sum")),
                columns("column_order.json", req.get("column")), rows);
    }

    /** emp/print/printDeliver?id&column: the delivery's header and its lines. */
    @SuppressWarnings("unchecked")
    private static Object printDeliver(Request req) {
        Map<String, Object> doc = req.store.need(DELIVER, req.need("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> s : req.store.where(SEND, "sid", doc.get("id"))) {
            Map<String, Object> row = new LinkedHashMap<>(product(req.store, s.get("pid"), s.get("spid")));
            long u = (long) Store.num(s.get("unit")), punit = (long) Store.num(row.get("punit"));
            row.put("onumber", s.get("onumber"));
            row.put("unit", u);
            row.put("amount", u / punit);
            row.put("parts", u % punit);
            row.put("price", money(Store.num(s.get("price"))));
            row.put("total", money(Store.num(s.get("total"))));
            row.put("remark", s.get("remark"));
            rows.add(row);
            sum += Store.num(s.get("total"));
        }
        Map<String, Object> c = req.store.get("customer", doc.get("cid"));
        Map<String, Object> title = req.store.find("printTitle", "key", "sendTitle@" + doc.get("cmp"));
        return page(title == null || Store.str(title.get("title")).isEmpty() ? companyName(req.store, doc.get("cmp")) + " 发货单" : Store.str(title.get("title")),
                Arrays.asList("客户：" + (c == null ? "" : c.get("cname")), "日期：" + doc.get("sdate"), "合计：￥" + money(sum)),
                columns("column_deliver.json", req.get("column")), rows);
    }

    /** emp/print/printOrderBy{Prod,Cust,Emp}?cmp&filters&columns: the statistic's rows, with name and number of their group. */
    @SuppressWarnings("unchecked")
    private static Object printStatistic(Request req, String by) {
        Map<String, Object> data = (Map<String, Object>) ((Reply) statistic(req, by)).data;
        String prefix = by.equals("pid") ? "p" : by.equals("cid") ? "c" : "e";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) data.get("data")) {
            Map<String, Object> r = new LinkedHashMap<>(row);
            r.put("name", row.get(prefix + "name") + (by.equals("pid") ? " " + row.get("color") + "/" + row.get("size") : ""));
            r.put("number", row.get(prefix + "number"));
            rows.add(r);
        }
        String[] names = {"pid", "按商品", "cid", "按客户", "eid", "按销售员"};
        String title = companyName(req.store, req.need("cmp")) + " 订单报表（" + names[Arrays.asList(names).indexOf(by) + 1] + "）";
        return page(title, Arrays.asList("总价：￥" + data.get("sumPrice"), "总数：" + data.get("sumUnit")), columns("column_order_report.json", req.get("columns")), rows);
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
