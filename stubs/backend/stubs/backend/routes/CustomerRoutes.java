/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the customer part -
 * customers with their contacts, shared employees, categories, ranks, states, follow-ups with
 * uploaded pictures and map addresses; customer payments, order payments, other income/expense,
 * other fees, payment categories and settlement accounts; the customer statement, the receivables
 * report, the print pages of these and of the payment lists, the account dashboard and the print footers.
 *
 * Tables: customer (seed.json), contact, customerMember, customerClassify, customerRanks,
 * customerState, dataStorage, followUp, upload, contactMap, payment (customer payments:
 * pay/free/backed/otherBack, one uuid each), otherPayment (type 2 income, 3 expense), otherFee,
 * paymentClassify, companyAccount, printFooter. From the order part (OrderRoutes): an order's
 * payments are its "orderPay" rows and its "free" amount (listed as 订单收款, grouped as
 * "order-<oid>"); goods sent are its "send" lines (total net of returns, cancelUnit returned);
 * unsent goods are the order lines' unit - sended. Also read: employee, transport, supply.
 * Totals are computed from these rows on every request.
 */
package stubs.backend.routes;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class CustomerRoutes implements Routes {
    private static final String ORDER_PAY = "订单收款", CUSTOMER_PAY = "客户收款";

    public void register(Router r) {
        // customers
        r.post("mobile/customer/listCustomerInfo", CustomerRoutes::listCustomers);
        r.post("emp/customer/customerDetail", req -> detail(req, customer(req, req.get("id"))));
        r.post("mobile/customer/getCNumber", CustomerRoutes::nextNumber);
        r.post("emp/customer/addCustomer", req -> saveCustomer(req, null));
        r.post("emp/customer/editCustomer", req -> saveCustomer(req, customer(req, req.need("id"))));
        r.post("mobile/customer/deleteCustomer", CustomerRoutes::deleteCustomers);
        r.post("mobile/customer/setCustomerValid", req -> {
            for (String id : ids(req.need("ids"))) customer(req, id).put("valid", Store.value(req.need("valid")));
            return "操作成功";
        });
        r.post("emp/customer/removeEmployeeCustomer", req -> req.store.delete("customerMember", req, "ids") + "");
        r.post("mobile/customer/listTransport", req -> Store.page(mine(req, "transport"), req));
        // categories, ranks, states and option lists
        r.post("mobile/customer/getCustomerClassify", req -> tree(mine(req, "customerClassify"), 0));
        r.post("emp/customer/addCustomerClassify", req -> addClassify(req, "customerClassify"));
        r.post("emp/customer/editCustomerClassify", req -> editClassify(req, "customerClassify"));
        r.post("emp/customer/deleteCustomerClassify", req -> deleteClassify(req, "customerClassify"));
        r.post("mobile/customer/getCustomerRanksSetting", req -> ranks(req));
        r.post("emp/customer/setCustomerRanksSetting", CustomerRoutes::setRanks);
        r.post("emp/customer/getCustomerState", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("customer_state", mine(req, "customerState"));
            return out;
        });
        r.post("emp/system/getDataStorage", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String key : ids(req.need("key"))) {
                Map<String, Object> row = first(mine(req, "dataStorage"), "key", key);
                out.put(key, row == null ? "" : row.get("value"));
            }
            return out;
        });
        // follow-ups, pictures and map addresses
        r.post("emp/customer/getFollowUpList", CustomerRoutes::followUps);
        r.post("emp/customer/addFollowUp", req -> {
            customer(req, req.need("cid"));
            Map<String, Object> row = req.store.add("followUp", req);
            row.put("emp", req.user().get("id"));
            return "添加成功";
        });
        r.post("emp/customer/editFollowUp", req -> {
            req.store.edit("followUp", req);
            return "编辑成功";
        });
        r.post("emp/customer/deleteFollowUp", req -> req.store.delete("followUp", req, "ids") + "");
        r.post("emp/customer/upload", CustomerRoutes::upload);
        r.post("emp/customer/getContactMapList", req -> {
            List<Map<String, Object>> rows = mine(req, "contactMap");
            if (req.has("cids")) rows = in(rows, "cid", ids(req.get("cids")));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("data", Store.page(rows, req).data);
            return Reply.ok(out, rows.size());
        });
        r.post("emp/customer/addContactMap", req -> {
            customer(req, req.need("cid"));
            if (!req.has("lat") || !req.has("lng")) throw Reply.error("请选择位置");
            return Store.str(req.store.add("contactMap", req).get("id"));
        });
        r.post("emp/customer/editContactMap", req -> {
            req.store.edit("contactMap", req);
            return "编辑成功";
        });
        // payments
        r.post("mobile/payment/listCustomerPayment", CustomerRoutes::listPayments);
        r.post("mobile/payment/batchAddCustomerPayment", CustomerRoutes::addPayments);
        r.post("emp/payment/editCustomerPayment", CustomerRoutes::editPayment);
        r.post("mobile/payment/cancelCustomerPayment", req -> {
            for (String uuid : ids(req.need("uuids"))) {
                if (uuid.startsWith("order-")) {
                    cancelOrderPays(req, order(req, uuid.substring(6)), null);
                } else if (!req.store.rows("payment").removeIf(p -> uuid.equals(p.get("uuid")))) {
                    throw Reply.error("记录不存在");
                }
            }
            return "取消成功";
        });
        r.post("emp/payment/getOrderPayment", CustomerRoutes::orderPayments);
        r.post("emp/payment/editOrderPayment", CustomerRoutes::editOrderPayments);
        r.post("emp/payment/cancelOrderPayment", req -> {
            for (String id : ids(req.need("paids"))) {
                Map<String, Object> pay = req.store.get("orderPay", id.startsWith("f") ? null : id);
                cancelOrderPays(req, order(req, id.startsWith("f") ? id.substring(1) : pay == null ? null : pay.get("oid")), id);
            }
            return "取消成功";
        });
        r.post("emp/payment/getCustomerPayment", CustomerRoutes::statement);
        r.post("emp/payment/getNeedPayment", req -> receivables(req, req.cmp(), me(req)));
        r.open("emp/print/printNeedPayment", CustomerRoutes::printReceivables);
        r.open("emp/print/printPayment", req -> {
            Map<String, Object> d = (Map<String, Object>) ((Reply) listPayments(req)).data;
            return OrderRoutes.print(req, "收款记录", OrderRoutes.labels("date", "日期", "cnumber", "客户编号", "cname", "客户", "pfrom", "来源",
                    "pay", "收款", "free", "优惠", "backed", "退款", "accountname", "账户", "remark", "备注"), d.get("data"),
                    "收款合计：￥" + d.get("sumPay"), "优惠合计：￥" + d.get("sumFree"), "退款合计：￥" + d.get("sumBack"));
        });
        r.open("emp/print/printOtherPayment", req -> {
            Map<String, Object> d = (Map<String, Object>) otherPayments(req).data;
            return OrderRoutes.print(req, "其他收支", OrderRoutes.labels("date", "日期", "supplyName", "往来单位", "amount", "金额", "remark", "备注",
                    "creator", "经手人"), d.get("data"), "合计：￥" + d.get("sumAmount"));
        });
        r.open("emp/print/printOtherFee", req -> {
            Map<String, Object> d = (Map<String, Object>) otherFees(req).data;
            return OrderRoutes.print(req, "其他费用", OrderRoutes.labels("date", "日期", "cname", "客户", "title", "费用", "amount", "金额", "remark", "备注",
                    "creator", "经手人"), d.get("data"), "合计：￥" + d.get("sumAmount"));
        });
        r.open("emp/print/printCustomerPayment", req -> {
            Map<String, Object> d = (Map<String, Object>) statement(req);
            return OrderRoutes.print(req, "对账单", OrderRoutes.columns("column_customer_account.json", req.get("columns")),
                    ((Map<String, Object>) d.get("sendData")).get("data"), "客户：" + customer(req, req.get("cid")).get("cname"),
                    "发货金额：￥" + d.get("sumTotal"), "退货金额：￥" + d.get("sumBack"), "已收：￥" + d.get("sumPay"), "其他费用：￥" + d.get("sumOtherFee"),
                    "应收余额：￥" + d.get("sumNeedPay"));
        });
        // other income/expense and other fees
        r.post("mobile/payment/batchAddPayment", req -> {
            for (Map<String, Object> item : items(req)) {
                if (Store.num(item.get("amount")) == 0) throw Reply.error("请输入金额");
                item.put("creator", req.user().get("name"));
                req.store.add("otherPayment", withCmp(req, item));
            }
            return "添加成功";
        });
        r.post("emp/payment/listOtherPayment", CustomerRoutes::otherPayments);
        r.post("emp/payment/editOtherPayment", req -> {
            req.store.edit("otherPayment", req);
            return "编辑成功";
        });
        r.post("mobile/payment/cancelOtherPayment", req -> req.store.delete("otherPayment", req, "ids") + "");
        r.post("emp/payment/addOtherFee", req -> {
            for (Map<String, Object> item : items(req)) {
                customer(req, item.get("cid"));
                item.put("creator", req.user().get("name"));
                req.store.add("otherFee", withCmp(req, item));
            }
            return "添加成功";
        });
        r.post("emp/payment/listOtherFee", CustomerRoutes::otherFees);
        r.post("emp/payment/editOtherFee", req -> {
            customer(req, req.need("cid"));
            req.store.edit("otherFee", req);
            return "编辑成功";
        });
        r.post("emp/payment/cancelOtherFee", req -> req.store.delete("otherFee", req, "deleteId") + "");
        // payment categories and settlement accounts
        r.post("mobile/payment/getPaymentClassify", req -> tree(mine(req, "paymentClassify"), 0));
        r.post("emp/payment/addPaymentClassify", req -> addClassify(req, "paymentClassify"));
        r.post("emp/payment/editPaymentClassify", req -> editClassify(req, "paymentClassify"));
        r.post("emp/payment/deletePaymentClassify", req -> deleteClassify(req, "paymentClassify"));
        r.post("emp/company/getCompanyAccount", CustomerRoutes::companyAccounts);
        r.post("emp/company/addCompanyAccount", req -> saveCompanyAccount(req, null));
        r.post("emp/company/editCompanyAccount", req -> saveCompanyAccount(req, req.store.need("companyAccount", req.need("id"))));
        // dashboard
        r.post("emp/home/getSumPayment", CustomerRoutes::sumPayment);
        r.post("emp/home/getPaymentInfo", req -> daily(req, "payment", "returnAmount", "income", "expend"));
        r.post("emp/home/getDaysCollection", req -> daily(req, "data"));
        r.post("emp/home/getDaysPayment", req -> daily(req, "inCome", "outCome"));
        // print footers
        r.post("mobile/system/getPrintFooter", req -> mine(req, "printFooter"));
        r.post("mobile/system/setPrintFooter", req -> {
            List<String> footers = Store.GSON.fromJson(req.need("footers"), new TypeToken<List<String>>() { }.getType());
            Map<String, Object> row = req.store.get("printFooter", req.get("id"));
            if (row == null) row = req.store.add("printFooter", withCmp(req, new LinkedHashMap<>()));
            row.put("footers", footers);
            return "保存成功";
        });
    }

    // ---- customers ----

    private static Object listCustomers(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> categories = req.has("category") ? subtree(req, "customerClassify", req.get("category")) : null;
        List<String> states = req.has("state") ? ids(req.get("state")) : null;
        for (Map<String, Object> c : Store.filter(mine(req, "customer"), req.fields, "category", "state", "customer", "phone")) {
            if (categories != null && !categories.contains(Store.str(c.get("category")))) continue;
            if (states != null && !states.contains(Store.str(c.get("state")))) continue;
            if (!contains(c, req.get("phone"), "phone") || !contains(c, req.get("customer"), "cnumber", "cname", "phone")) continue;
            rows.add(Store.copy(c, "password"));
        }
        return Store.page(rows, req);
    }

    private static boolean contains(Map<String, Object> row, String word, String... fields) {
        if (word.isEmpty()) return true;
        for (String f : fields) if (Store.str(row.get(f)).toLowerCase().contains(word.toLowerCase())) return true;
        return false;
    }

    private static Object nextNumber(Request req) {
        int max = 0;
        for (Map<String, Object> c : mine(req, "customer")) {
            String n = Store.str(c.get("cnumber"));
            if (n.matches("C\\d+")) max = Math.max(max, Integer.parseInt(n.substring(1)));
        }
        return String.format("C%03d", max + 1);
    }

    /** addCustomer (row null) or editCustomer: the form's fields, its contacts JSON and its shared employees. */
    private static Object saveCustomer(Request req, Map<String, Object> row) {
        String cname = req.need("cname").trim();
        String cnumber = req.get("cnumber").trim();
        for (Map<String, Object> c : mine(req, "customer")) {
            if (c != row && !cnumber.isEmpty() && cnumber.equals(Store.str(c.get("cnumber")))) throw Reply.error("客户编号已存在");
        }
        Map<String, Object> fields = new LinkedHashMap<>(req.fields);
        fields.put("cname", cname);
        for (String f : new String[]{"contacts", "showEmp", "shareEmp", "id"}) fields.remove(f);
        if (!req.has("emp")) fields.put("emp", req.user().get("id"));
        if (row == null) {
            fields.put("cdate", Store.now());
            row = req.store.add("customer", withCmp(req, fields));
        } else {
            req.store.update("customer", row.get("id"), fields);
        }
        Object cid = row.get("id");
        if (req.has("contacts")) {
            req.store.rows("contact").removeIf(c -> Store.str(c.get("cid")).equals(Store.str(cid)));
            for (Map<String, Object> contact : json(req.get("contacts"))) {
                contact.remove("id");
                contact.put("cid", cid);
                req.store.add("contact", contact);
            }
        }
        for (String eid : ids(req.has("showEmp") ? req.get("showEmp") : req.get("shareEmp"))) {
            Map<String, Object> emp = req.store.get("employee", eid);
            if (emp == null || !req.store.where("customerMember", "cid", cid, "eid", eid).isEmpty()) continue;
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("cid", cid);
            member.put("cname", row.get("cname"));
            member.put("cnumber", row.get("cnumber"));
            member.put("eid", Store.str(eid));
            member.put("ename", emp.get("name"));
            member.put("enumber", emp.get("number"));
            req.store.add("customerMember", member);
        }
        return detail(req, row);
    }

    /** A customer as AddCustomerBean reads it: the row, its category path, contacts, members and bill. */
    private static Map<String, Object> detail(Request req, Map<String, Object> c) {
        Map<String, Object> out = Store.copy(c, "password");
        List<Object> path = new ArrayList<>();
        for (Map<String, Object> k = req.store.get("customerClassify", c.get("category")); k != null; k = req.store.get("customerClassify", k.get("parent"))) {
            path.add(0, k.get("name"));
        }
        out.put("categoryName", path);
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (Map<String, Object> k : req.store.where("contact", "cid", c.get("id"))) {
            Map<String, Object> contact = Store.copy(k);
            contact.put("district", ids(Store.str(k.get("district"))));
            contacts.add(contact);
        }
        out.put("contact", contacts);
        out.put("member", req.store.where("customerMember", "cid", c.get("id")));
        Map<String, Object> emp = req.store.get("employee", c.get("emp"));
        out.put("empName", emp == null ? "" : emp.get("name"));
        Account all = new Account(req, c, "", "");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("beginbill", money(all.begin));
        bill.put("total", money(all.total));
        bill.put("pay", money(all.pay));
        bill.put("free", money(all.free));
        bill.put("otherFee", money(all.otherFee));
        bill.put("bill", money(all.needPay()));
        out.put("bill", bill);
        return out;
    }

    private static Object deleteCustomers(Request req) {
        for (String id : ids(req.need("deleteIds"))) {
            customer(req, id);
            if (!req.store.where("payment", "cid", id).isEmpty() || !req.store.where("otherFee", "cid", id).isEmpty()) {
                throw Reply.error("该客户已有账目，不能删除");
            }
        }
        for (String id : ids(req.get("deleteIds"))) {
            req.store.delete("customer", id);
            for (String table : new String[]{"contact", "customerMember", "contactMap", "followUp"}) {
                req.store.rows(table).removeIf(row -> Store.str(row.get("cid")).equals(id));
            }
        }
        return "删除成功";
    }

    private static Object ranks(Request req) {
        Map<String, Object> row = first(mine(req, "customerRanks"), null, null);
        return row == null ? new ArrayList<>() : ids(Store.str(row.get("ranks")));
    }

    private static Object setRanks(Request req) {
        List<String> names = ids(req.get("ranks"));
        if (new HashSet<>(names).size() < names.size()) throw Reply.error("等级名称不能重复");
        Map<String, Object> row = first(mine(req, "customerRanks"), null, null);
        if (row == null) row = req.store.add("customerRanks", withCmp(req, new LinkedHashMap<>()));
        row.put("ranks", String.join(",", names));
        return "修改成功";
    }

    // ---- categories (customerClassify, paymentClassify): {parent, name, priority, level} ----

    private static Object addClassify(Request req, String table) {
        Map<String, Object> row = new LinkedHashMap<>(req.fields);
        row.put("name", req.need("name").trim());
        if (!"0".equals(req.get("parent"))) req.store.need(table, req.get("parent"));
        req.store.add(table, withCmp(req, row));
        return "新增成功";
    }

    private static Object editClassify(Request req, String table) {
        req.need("name");
        req.store.edit(table, req);
        return "编辑成功";
    }

    private static Object deleteClassify(Request req, String table) {
        String id = req.need("deleteId");
        req.store.need(table, id);
        if (!req.store.where(table, "parent", id).isEmpty()) throw Reply.error("请先删除下级分类");
        req.store.delete(table, id);
        return "删除成功";
    }

    /** The rows under a parent as ChildrenBean nodes {id, pid, label, level, children}, by priority. */
    private static List<Map<String, Object>> tree(List<Map<String, Object>> rows, long parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if ((long) Store.num(row.get("parent")) != parent) continue;
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("id", row.get("id"));
            node.put("pid", parent);
            node.put("label", row.get("name"));
            node.put("level", row.get("level"));
            node.put("priority", row.get("priority"));
            node.put("children", tree(rows, (long) Store.num(row.get("id"))));
            out.add(node);
        }
        out.sort(Comparator.comparingDouble(n -> Store.num(n.get("priority"))));
        return out;
    }

    /** The id and the ids of all categories below it. */
    private static Set<String> subtree(Request req, String table, String id) {
        Set<String> out = new HashSet<>();
        out.add(id);
        for (Map<String, Object> child : req.store.where(table, "parent", id)) out.addAll(subtree(req, table, Store.str(child.get("id"))));
        return out;
    }

    // ---- follow-ups ----

    private static Object followUps(Request req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> f : req.store.where("followUp", "cid", req.need("cid"))) {
            Map<String, Object> row = Store.copy(f);
            Map<String, Object> place = req.store.get("contactMap", f.get("cmid"));
            row.put("cmvalue", place == null ? "" : place.get("value"));
            List<Map<String, Object>> files = new ArrayList<>();
            for (String id : ids(Store.str(f.get("attach")))) {
                Map<String, Object> file = req.store.get("upload", id);
                if (file != null) files.add(file);
            }
            row.put("fileList", files);
            data.add(row);
        }
        data.sort(Comparator.comparing((Map<String, Object> f) -> Store.str(f.get("date"))).reversed());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return out;
    }

    /** Keeps each sent file; replies [{id, path}] with path relative to the base URL. */
    private static Object upload(Request req) {
        if (req.files.isEmpty()) throw Reply.error("请选择文件");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Request.Upload file : req.files) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("path", file.url);
            row.put("name", file.filename);
            out.add(req.store.add("upload", row));
        }
        return out;
    }

    // ---- payments ----

    /** Customer payments grouped by uuid (an order's payments share one), filtered, sorted and paged. */
    private static Object listPayments(Request req) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> p : range(payments(req.store, req.cmp()), req)) {
            if (req.has("from") && !req.get("from").equals(p.get("pfrom"))) continue;
            if (req.has("cid") && !req.get("cid").equals(Store.str(p.get("cid")))) continue;
            Map<String, Object> g = groups.get(Store.str(p.get("uuid")));
            if (g == null) {
                groups.put(Store.str(p.get("uuid")), g = Store.copy(p));
                Map<String, Object> c = req.store.get("customer", p.get("cid"));
                g.put("cname", c == null ? "" : c.get("cname"));
                g.put("cnumber", c == null ? "" : c.get("cnumber"));
                Map<String, Object> account = req.store.get("companyAccount", p.get("accountid"));
                g.put("accountname", account == null ? "" : account.get("name"));
                g.put("account", account == null ? "" : account.get("account"));
                for (String f : new String[]{"pay", "free", "backed", "otherBack"}) g.put(f, 0.0);
            }
            for (String f : new String[]{"pay", "free", "backed", "otherBack"}) g.put(f, Store.num(g.get(f)) + Store.num(p.get(f)));
        }
        List<Map<String, Object>> rows = sorted(new ArrayList<>(groups.values()), req);
        for (Map<String, Object> g : rows) for (String f : new String[]{"pay", "free", "backed", "otherBack"}) g.put(f, money(Store.num(g.get(f))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", rows.size());
        out.put("sumPay", money(Store.sum(rows, "pay")));
        out.put("sumFree", money(Store.sum(rows, "free")));
        out.put("sumBack", money(Store.sum(rows, "backed")));
        out.put("data", Store.page(rows, req).data);
        return Reply.ok(out, rows.size());
    }

    /** batchAddCustomerPayment: data [{cuid, pay, free, back, date, accountid, remark}], one uuid each. */
    private static Object addPayments(Request req) {
        List<Map<String, Object>> items = items(req);
        for (Map<String, Object> item : items) {
            customer(req, item.get("cuid"));
            if (req.store.get("companyAccount", item.get("accountid")) == null) throw Reply.error("结算账号不存在");
        }
        for (Map<String, Object> item : items) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("uuid", UUID.randomUUID().toString());
            p.put("cid", item.get("cuid"));
            p.put("pfrom", CUSTOMER_PAY);
            p.put("date", item.get("date"));
            p.put("pay", item.get("pay"));
            p.put("free", item.get("free"));
            p.put("backed", item.get("back"));
            p.put("otherBack", 0);
            p.put("accountid", item.get("accountid"));
            p.put("remark", item.get("remark"));
            p.put("cteator", req.user().get("name"));
            req.store.add("payment", withCmp(req, p));
        }
        return "添加成功";
    }

    private static Object editPayment(Request req) {
        List<Map<String, Object>> rows = req.store.where("payment", "uuid", req.need("uuid"));
        if (rows.isEmpty()) throw Reply.error("记录不存在");
        for (Map<String, Object> p : rows) {
            p.put("date", req.get("date"));
            p.put("pay", Store.value(req.get("pay")));
            p.put("free", Store.value(req.get("free")));
            p.put("backed", Store.value(req.get("back")));
            p.put("otherBack", Store.value(req.get("otherBack")));
            p.put("accountid", Store.value(req.get("accountId")));
            p.put("remark", req.get("remark"));
        }
        return "编辑成功";
    }

    /** An order's payments and its waived amount as {pay: [...], free: [...]} of {id, money, date, accountId, accountName}. */
    private static Object orderPayments(Request req) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pay", new ArrayList<>());
        out.put("free", new ArrayList<>());
        for (Map<String, Object> p : payments(req.store, req.cmp())) {
            if (!req.need("oid").equals(Store.str(p.get("oid")))) continue;
            boolean free = Store.num(p.get("free")) != 0;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Store.str(p.get("id")));
            item.put("money", money(Store.num(p.get(free ? "free" : "pay"))));
            item.put("date", p.get("date"));
            item.put("accountId", Store.str(p.get("accountid")));
            Map<String, Object> account = req.store.get("companyAccount", p.get("accountid"));
            item.put("accountName", account == null ? "" : account.get("name"));
            ((List<Object>) out.get(free ? "free" : "pay")).add(item);
        }
        return out;
    }

    /** Sets an order's payments (orderPay rows by id) and its waived amount (id "f<oid>"). */
    private static Object editOrderPayments(Request req) {
        for (String kind : new String[]{"pay", "free"}) {
            for (Map<String, Object> item : json(req.get(kind + "data"))) {
                String id = Store.str(item.get("id"));
                Map<String, Object> o;
                if (id.startsWith("f")) {
                    o = order(req, id.substring(1));
                    o.put("free", Store.num(item.get("money")));
                } else {
                    Map<String, Object> pay = req.store.need("orderPay", id);
                    o = order(req, pay.get("oid"));
                    pay.put("money", Store.num(item.get("money")));
                    pay.put("date", item.get("date"));
                    pay.put("accountId", Store.str(item.get("accountId")));
                }
                o.put("payRemark", req.get("remark"));
            }
        }
        return "编辑成功";
    }

    /** Removes one order payment (its orderPay id, or "f<oid>" for the waived amount), or all of them when id is null. */
    private static void cancelOrderPays(Request req, Map<String, Object> o, String id) {
        if (id == null || id.startsWith("f")) o.put("free", 0.0);
        req.store.rows("orderPay").removeIf(p -> Store.str(p.get("oid")).equals(Store.str(o.get("id"))) && (id == null || id.equals(Store.str(p.get("id")))));
    }

    /** An order of the logged-in company (not a draft), or Reply.error. */
    private static Map<String, Object> order(Request req, Object id) {
        Map<String, Object> o = req.store.get("order", id);
        if (o == null || !Store.str(o.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("记录不存在");
        return o;
    }

    /**
     * The company's payments as one kind of row {id, uuid, cid, oid, onumber, pfrom, date, pay,
     * free, backed, otherBack, accountid, remark}: the customer payments, and for each order (not
     * a draft) its orderPay rows and its waived amount.
     */
    private static List<Map<String, Object>> payments(Store store, Object cmp) {
        List<Map<String, Object>> out = new ArrayList<>(store.where("payment", "cmp", cmp));
        for (Map<String, Object> o : store.where("order", "cmp", cmp)) {
            if ("0".equals(Store.str(o.get("type")))) continue;
            List<Map<String, Object>> pays = new ArrayList<>(store.where("orderPay", "oid", o.get("id")));
            if (Store.num(o.get("free")) != 0) {
                Map<String, Object> free = new LinkedHashMap<>();
                free.put("id", "f" + Store.str(o.get("id")));
                free.put("free", o.get("free"));
                free.put("date", o.get("date"));
                free.put("accountId", o.get("accountid"));
                pays.add(free);
            }
            for (Map<String, Object> p : pays) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", p.get("id"));
                row.put("uuid", "order-" + Store.str(o.get("id")));
                row.put("cid", o.get("cid"));
                row.put("oid", o.get("id"));
                row.put("onumber", o.get("number"));
                row.put("pfrom", ORDER_PAY);
                row.put("date", p.get("date"));
                row.put("pay", Store.num(p.get("money")));
                row.put("free", Store.num(p.get("free")));
                row.put("accountid", p.get("accountId"));
                row.put("remark", o.get("payRemark"));
                out.add(row);
            }
        }
        return out;
    }

    /** listOtherPayment: other income and expense of the period, sorted and paged, with their sum. */
    private static Reply otherPayments(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : range(mine(req, "otherPayment"), req)) {
            Map<String, Object> row = Store.copy(p);
            Map<String, Object> supply = req.store.get("supply", p.get("supply"));
            row.put("supplyName", supply == null ? "" : first(supply, "name", "sname", "cname"));
            rows.add(row);
        }
        return listReply(req, sorted(rows, req), "sumAmount", money(Store.sum(rows, "amount")));
    }

    /** listOtherFee: the customers' other fees of the period, filtered, sorted and paged, with their sum. */
    private static Reply otherFees(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> f : Store.filter(range(mine(req, "otherFee"), req), req.fields, "column", "order", "start", "end")) {
            Map<String, Object> row = Store.copy(f);
            Map<String, Object> c = req.store.get("customer", f.get("cid"));
            row.put("cname", c == null ? "" : c.get("cname"));
            rows.add(row);
        }
        return listReply(req, sorted(rows, req), "sumAmount", money(Store.sum(rows, "amount")));
    }

    // ---- a customer's account: goods sent and returned, payments and fees, for a period ----

    private static final class Account {
        final double begin, total, back, pay, free, otherBack, otherFee;
        final List<Map<String, Object>> sends, returns = new ArrayList<>(), payments, fees;

        Account(Request req, Map<String, Object> c, String start, String end) {
            Object cid = c.get("id");
            begin = Store.num(c.get("beginBill"));
            sends = between(req.store.where("send", "cid", cid), start, end);
            for (Map<String, Object> line : sends) {
                if (Store.num(line.get("cancelUnit")) <= 0) continue;
                Map<String, Object> back = Store.copy(line);
                back.put("unit", line.get("cancelUnit"));
                back.put("total", Store.num(line.get("cancelUnit")) * Store.num(line.get("price")));
                returns.add(back);
            }
            payments = between(Store.filter(payments(req.store, c.get("cmp")), map("cid", Store.str(cid))), start, end);
            fees = between(req.store.where("otherFee", "cid", cid), start, end);
            total = Store.sum(sends, "total");
            back = Store.sum(returns, "total");
            pay = Store.sum(payments, "pay");
            free = Store.sum(payments, "free");
            otherBack = Store.sum(payments, "backed") + Store.sum(payments, "otherBack");
            otherFee = Store.sum(fees, "amount");
        }

        /** What the customer owes for these rows (goods net of returns), without the opening balance. */
        double money() {
            return total + otherFee + otherBack - pay - free;
        }

        double needPay() {
            return begin + money();
        }
    }

    /** getCustomerPayment: the statement of one customer (CustomerAccountBean2), each list paged. */
    private static Object statement(Request req) {
        Map<String, Object> c = customer(req, req.need("cid"));
        Account period = new Account(req, c, req.get("start"), req.get("end")), all = new Account(req, c, "", "");
        Map<String, Object> out = new LinkedHashMap<>();
        String[][] sums = {{"sumTotal", "total"}, {"sumFree", "free"}, {"sumPay", "pay"}, {"sumOtherFee", "otherFee"}, {"sumBack", "back"}, {"sumOtherBack", "otherBack"}};
        for (String[] s : sums) {
            out.put(s[0], money(field(period, s[1])));
            out.put(s[0] + "All", money(field(all, s[1])));
        }
        out.put("sumBeginbill", money(all.begin));
        out.put("sumMoney", money(period.money()));
        out.put("sumNeedPay", money(all.needPay()));
        List<Map<String, Object>> pays = new ArrayList<>();
        for (Map<String, Object> p : period.payments) {
            Map<String, Object> row = Store.copy(p);
            Map<String, Object> account = req.store.get("companyAccount", p.get("accountid"));
            row.put("accountname", account == null ? "" : account.get("name"));
            row.put("pay", money(Store.num(p.get("pay"))));
            row.put("free", money(Store.num(p.get("free"))));
            pays.add(row);
        }
        out.put("paydata", counted(pays, req, "count"));
        out.put("sendData", counted(period.sends, req, "count"));
        out.put("sendBack", counted(period.returns, req, "count"));
        List<Map<String, Object>> fees = new ArrayList<>();
        for (Map<String, Object> f : period.fees) {
            Map<String, Object> row = Store.copy(f);
            row.put("type", f.get("title"));
            fees.add(row);
        }
        out.put("otherFeeData", counted(fees, req, "total"));
        List<Map<String, Object>> unsent = new ArrayList<>();
        for (Map<String, Object> order : req.store.where("order", "cid", c.get("id"))) {
            if (!(order.get("detail") instanceof Collection) || "0".equals(Store.str(order.get("type")))) continue;
            for (Object o : (Collection<?>) order.get("detail")) {
                Map<String, Object> d = (Map<String, Object>) o;
                double left = Store.num(d.get("unit")) - Store.num(d.get("sended"));
                if (left <= 0) continue;
                Map<String, Object> row = Store.copy(d);
                row.put("onumber", order.get("number"));
                row.put("sendedUnit", Store.str(d.get("sended")));
                row.put("notSendUnit", Store.str(left));
                unsent.add(row);
            }
        }
        out.put("notSendData", Store.page(unsent, req).data);
        return out;
    }

    private static double field(Account a, String name) {
        switch (name) {
            case "total": return a.total;
            case "free": return a.free;
            case "pay": return a.pay;
            case "otherFee": return a.otherFee;
            case "back": return a.back;
            default: return a.otherBack;
        }
    }

    private static Map<String, Object> counted(List<Map<String, Object>> rows, Request req, String countName) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(countName, rows.size());
        out.put("data", Store.page(rows, req).data);
        return out;
    }

    /** getNeedPayment: one row per customer (cids, category cucids, own customers with showown=1), paged. */
    private static Reply receivables(Request req, Object cmp, Object own) {
        Set<String> categories = req.has("cucids") ? subtree(req, "customerClassify", req.get("cucids")) : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : req.store.where("customer", "cmp", cmp)) {
            if (req.has("cids") && !ids(req.get("cids")).contains(Store.str(c.get("id")))) continue;
            if (categories != null && !categories.contains(Store.str(c.get("category")))) continue;
            if ("1".equals(req.get("showown")) && !Store.str(own).equals(Store.str(c.get("emp")))) continue;
            Account period = new Account(req, c, req.get("start"), req.get("end")), all = new Account(req, c, "", "");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cid", Store.str(c.get("id")));
            row.put("cname", c.get("cname"));
            row.put("cnumber", c.get("cnumber"));
            row.put("phone", c.get("phone"));
            row.put("category", detail(req, c).get("categoryName"));
            row.put("beginbill", money(period.begin));
            row.put("total", money(period.total));
            row.put("sumCancel", money(period.back));
            row.put("pay", money(period.pay));
            row.put("free", money(period.free));
            row.put("otherFee", money(period.otherFee));
            row.put("otherBack", money(period.otherBack));
            row.put("money", money(period.money()));
            row.put("needPay", money(all.needPay()));
            row.put("sumUnit", Store.str(Store.sum(period.sends, "unit")));
            row.put("locked", "0");
            row.put("detail", new ArrayList<>());
            rows.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[][] sums = {{"sumBeginbill", "beginbill"}, {"sumTotal", "total"}, {"sumCancel", "sumCancel"}, {"sumPayed", "pay"},
                {"sumFree", "free"}, {"sumOtherFee", "otherFee"}, {"sumNeedPay", "needPay"}};
        for (String[] s : sums) out.put(s[0], money(Store.sum(rows, s[1])));
        out.put("sumUnit", (int) Store.sum(rows, "sumUnit"));
        out.put("total", rows.size());
        out.put("data", Store.page(rows, req).data);
        return Reply.ok(out, rows.size());
    }

    /** The receivables print page (opened by the print screen): a table of the chosen columns. */
    private static Object printReceivables(Request req) {
        String cmp = req.need("cmp");
        Map<String, Object> company = req.store.get("company", cmp);
        Map<String, Object> data = (Map<String, Object>) receivables(req, cmp, null).data;
        List<Map<String, Object>> labels = Store.GSON.fromJson(new java.io.InputStreamReader(
                CustomerRoutes.class.getClassLoader().getResourceAsStream("assets/column_account_report.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<String> columns = req.has("columns") ? ids(req.get("columns")) : new ArrayList<>();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                .append(company == null ? "" : company.get("name")).append(" 应收报表</h3><table border=\"1\"><tr>");
        for (Map<String, Object> l : labels) if (columns.contains(Store.str(l.get("column")))) html.append("<th>").append(l.get("name")).append("</th>");
        html.append("</tr>");
        for (Map<String, Object> row : (List<Map<String, Object>>) data.get("data")) {
            html.append("<tr>");
            for (Map<String, Object> l : labels) if (columns.contains(Store.str(l.get("column")))) html.append("<td>").append(Store.str(row.get(Store.str(l.get("column"))))).append("</td>");
            html.append("</tr>");
        }
        html.append("</table><p>应收合计：").append(data.get("sumNeedPay")).append("</p>");
        for (Map<String, Object> f : req.store.where("printFooter", "cmp", cmp)) {
            for (Object line : (Collection<?>) f.get("footers")) html.append("<p>").append(line).append("</p>");
        }
        return Reply.raw("text/html;charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- settlement accounts: balance = opening money + payments in - refunds + income - expense ----

    private static Object companyAccounts(Request req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : mine(req, "companyAccount")) {
            if (!contains(a, req.get("query"), "name", "account")) continue;
            Map<String, Object> row = Store.copy(a);
            Object id = a.get("id");
            List<Map<String, Object>> pays = Store.filter(payments(req.store, req.cmp()), map("accountid", Store.str(id)));
            List<Map<String, Object>> in = req.store.where("otherPayment", "accountid", id, "type", 2);
            List<Map<String, Object>> outs = req.store.where("otherPayment", "accountid", id, "type", 3);
            row.put("balance", money(Store.num(a.get("money")) + Store.sum(pays, "pay") - Store.sum(pays, "backed") - Store.sum(pays, "otherBack")
                    + Store.sum(in, "amount") - Store.sum(outs, "amount")));
            out.add(row);
        }
        return out;
    }

    private static Object saveCompanyAccount(Request req, Map<String, Object> row) {
        req.need("name");
        req.need("account");
        Map<String, Object> fields = new LinkedHashMap<>(req.fields);
        fields.remove("balance");
        fields.put("udate", Store.now());
        if ("1".equals(req.get("isdefault"))) {
            for (Map<String, Object> a : mine(req, "companyAccount")) a.put("isdefault", 0);
        }
        if (row == null) {
            fields.put("cdate", Store.now());
            req.store.add("companyAccount", withCmp(req, fields));
            return "新增成功";
        }
        req.store.update("companyAccount", row.get("id"), fields);
        return "编辑成功";
    }

    // ---- dashboard: type day / week / month, or auto with start..end (yyyy-MM-dd) ----

    private static Object sumPayment(Request req) {
        List<String> days = req.days();
        double[] v = {0, 0, 0, 0};
        for (String day : days) {
            double[] d = dayTotals(req, day);
            for (int i = 0; i < 4; i++) v[i] += d[i];
        }
        Map<String, Object> out = new LinkedHashMap<>();
        String[] names = {"payment", "return", "income", "expend"};
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            out.put(names[i], money(v[i]));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", names[i]);
            item.put("realValue", v[i]);
            data.add(item);
        }
        out.put("data", data);
        return out;
    }

    /** Per-day series under the given names, from: payment, returnAmount, income, expend (and data = payment, inCome/outCome). */
    private static Object daily(Request req, String... names) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> days = req.days();
        out.put("date", days);
        for (String name : names) {
            List<Object> series = new ArrayList<>();
            for (String day : days) {
                double[] d = dayTotals(req, day);
                double v = name.equals("payment") || name.equals("data") ? d[0] : name.equals("returnAmount") ? d[1]
                        : name.equals("income") || name.equals("inCome") ? d[2] : d[3];
                series.add(name.endsWith("Come") ? (Object) (float) v : (Object) money(v));
            }
            out.put(name, series);
        }
        return out;
    }

    /** {payments received, refunds, other income, other expense} of one day of the company. */
    private static double[] dayTotals(Request req, String day) {
        List<Map<String, Object>> pays = between(payments(req.store, req.cmp()), day, day);
        List<Map<String, Object>> other = between(mine(req, "otherPayment"), day, day);
        return new double[]{Store.sum(pays, "pay"), Store.sum(pays, "backed") + Store.sum(pays, "otherBack"),
                Store.sum(Store.filter(other, map("type", "2")), "amount"), Store.sum(Store.filter(other, map("type", "3")), "amount")};
    }

    // ---- helpers ----

    /** The customer of the logged-in company, or Reply.error "客户不存在". */
    private static Map<String, Object> customer(Request req, Object id) {
        Map<String, Object> c = req.store.get("customer", id);
        if (c == null || !Store.str(c.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("客户不存在");
        return c;
    }

    private static Object me(Request req) {
        return req.user().get("id");
    }

    private static List<Map<String, Object>> mine(Request req, String table) {
        return req.store.where(table, "cmp", req.cmp());
    }

    private static Map<String, Object> withCmp(Request req, Map<String, Object> row) {
        row.put("cmp", req.cmp());
        return row;
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows, String field, String value) {
        for (Map<String, Object> row : rows) if (field == null || value.equals(Store.str(row.get(field)))) return row;
        return null;
    }

    private static Object first(Map<String, Object> row, String... fields) {
        for (String f : fields) if (row.get(f) != null) return row.get(f);
        return "";
    }

    private static Map<String, String> map(String k, String v) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    /** "1,2, 3" as ["1","2","3"]; "" as []. */
    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String s : list.split("\\s*,\\s*")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static List<Map<String, Object>> in(List<Map<String, Object>> rows, String field, List<String> values) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) if (values.contains(Store.str(row.get(field)))) out.add(row);
        return out;
    }

    private static List<Map<String, Object>> json(String text) {
        if (text == null || text.isEmpty()) return new ArrayList<>();
        try {
            return Store.GSON.fromJson(text, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            throw Reply.error("数据格式错误");
        }
    }

    /** The batch of rows sent as "data"; at least one. */
    private static List<Map<String, Object>> items(Request req) {
        List<Map<String, Object>> items = json(req.need("data"));
        if (items.isEmpty()) throw Reply.error("请添加记录");
        return items;
    }

    /** Rows whose date lies in the sent start..end. */
    private static List<Map<String, Object>> range(List<Map<String, Object>> rows, Request req) {
        return between(rows, req.get("start"), req.get("end"));
    }

    /** Rows whose "date" lies within start..end, each bound compared on the shorter of the two texts. */
    private static List<Map<String, Object>> between(List<Map<String, Object>> rows, String start, String end) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String d = Store.str(row.get("date"));
            if (start != null && !start.isEmpty() && cut(d, start).compareTo(cut(start, d)) < 0) continue;
            if (end != null && !end.isEmpty() && cut(d, end).compareTo(cut(end, d)) > 0) continue;
            out.add(row);
        }
        return out;
    }

    private static String cut(String a, String b) {
        return a.substring(0, Math.min(a.length(), b.length()));
    }

    /** Sorted by the sent column (date when none) in the sent order (desc when none). */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, Request req) {
        String column = req.has("column") ? req.get("column") : "date";
        Comparator<Map<String, Object>> by = column.equals("date") || column.equals("title")
                ? Comparator.comparing((Map<String, Object> r) -> Store.str(r.get(column)))
                : Comparator.comparingDouble((Map<String, Object> r) -> Store.num(r.get(column)));
        rows.sort("asc".equals(req.get("order")) ? by : by.reversed());
        return rows;
    }

    private static Reply listReply(Request req, List<Map<String, Object>> rows, String sumName, String sum) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put(sumName, sum);
        out.put("data", Store.page(rows, req).data);
        return Reply.ok(out, rows.size());
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
