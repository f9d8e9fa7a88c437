/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the office part -
 * approvals (templates with audit steps, department fee trees, attachments, audit log), holidays,
 * achievements, monthly pay, employees (roles, posts, next number, company settings), the
 * profile, messages with read state and ratings, feedback, the login codes of the scan login and
 * the app version file of the about screen. (Print footers are CustomerRoutes'; StockRoutes reads
 * the company settings row that setCustomerProduct writes.)
 */
package stubs.backend.routes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class OfficeRoutes implements Routes {
    public void register(Router r) {
        // approvals
        r.post("emp/approve/getApproveModelList", req -> data(req.store.where("approveModel", "cmp", req.cmp())));
        r.post("emp/employee/getEmployeeClassify", req -> tree(req.store.where("department", "cmp", req.cmp()), "pid", 0));
        r.post("emp/approve/getApproveFeeList", req -> data(tree(req.store.where("approveFee", "cid", req.need("cid")), "pfid", -1)));
        r.post("emp/approve/createApprove", OfficeRoutes::createApprove);
        r.post("emp/approve/editApprove", OfficeRoutes::editApprove);
        r.post("emp/approve/upload", OfficeRoutes::uploadAttach);
        r.post("emp/system/uploadAndroid", req -> file(uploaded(req, "file")));
        r.post("emp/approve/deleteAttach", req -> req.store.delete("approveFile", req, "ids") + "");
        r.post("emp/approve/getApproveList", OfficeRoutes::approveList);
        r.post("emp/approve/getApproveDetail", req -> approveDetail(req.store, req.store.need("approve", req.need("id"))));
        r.post("emp/approve/passApprove", OfficeRoutes::passApprove);
        r.post("emp/approve/deleteApprove", OfficeRoutes::deleteApprove);
        // holidays
        r.post("emp/holiday/getHolidayList", req -> {
            List<Map<String, Object>> rows = Store.between(req.store.where("holiday", "cmp", req.cmp()), "start", req.get("start"), req.get("end"));
            Reply page = Store.page(Store.filter(rows, req.fields, "start", "end"), req);
            return Reply.ok(data(page.data), page.count);
        });
        r.post("emp/holiday/addHoliday", req -> {
            req.need("start");
            req.need("title");
            return req.store.add("holiday", req).get("id") + "";
        });
        r.post("emp/holiday/editHoliday", req -> req.store.edit("holiday", req).get("id") + "");
        r.post("emp/holiday/deleteHoliday", req -> req.store.delete("holiday", req, "ids") + "");
        // achievements
        r.post("emp/salary/score/getAchieveList", OfficeRoutes::achieveList);
        r.post("emp/salary/score/addAchieve", req -> {
            employee(req, req.need("eid"));
            req.need("amount");
            return req.store.add("achieve", req).get("id") + "";
        });
        r.post("emp/salary/score/editAchieve", req -> {
            employee(req, req.need("eid"));
            return req.store.edit("achieve", req).get("id") + "";
        });
        r.post("emp/salary/score/deleteAchieve", req -> req.store.delete("achieve", req, "ids") + "");
        // monthly pay of the logged-in employee; a month without a record has no fields
        r.post("emp/attendance/getCurrentAccounting", req -> {
            for (Map<String, Object> row : req.store.where("salary", "eid", req.emp().get("id"), "year", req.need("year"))) {
                if (Store.num(row.get("month")) == Store.num(req.need("month"))) return Store.copy(row, "id", "eid", "year", "month");
            }
            return new LinkedHashMap<>();
        });
        // employees
        r.post("emp/employee/listEmployee", OfficeRoutes::employeeList);
        r.post("mobile/employee/getRoles", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> role : req.store.where("role", "cmp", req.cmp())) out.add(Store.copy(role, "permissions", "cmp"));
            return out;
        });
        r.post("emp/employee/addEmployee", req -> {
            uniqueAccount(req, null);
            return req.store.add("employee", req).get("id") + "";
        });
        r.post("emp/employee/editEmployee", req -> {
            uniqueAccount(req, req.need("id"));
            Map<String, Object> emp = employee(req, req.get("id"));
            Map<String, String> fields = new LinkedHashMap<>(req.fields);
            if (!req.has("pass")) fields.remove("pass");
            req.store.update("employee", emp.get("id"), fields);
            return emp.get("id") + "";
        });
        r.post("emp/employee/deleteEmployee", req -> req.store.delete("employee", req, "deleteId") + "");
        r.post("emp/employee/getEnumber", req -> {
            long max = 0;
            for (Map<String, Object> e : req.store.where("employee", "cmp", req.cmp())) max = Math.max(max, (long) Store.num(e.get("number")));
            return String.format("%03d", max + 1);
        });
        r.post("emp/employee/getPostList", req -> data(Store.filter(req.store.where("post", "cmp", req.cmp()), req.fields)));
        r.post("emp/system/setCustomerProduct", req -> {
            Map<String, Object> setting = systemPacking(req);
            Map<String, Object> data = Store.GSON.fromJson(req.need("data"), LinkedHashMap.class);
            req.store.update("systemPacking", setting.get("id"), data);
            return "设置成功";
        });
        // the profile of the logged-in employee: name, phone, address, and the password when sent
        r.post("mobile/employee/editEmployee", req -> {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String k : new String[]{"name", "phone", "address", "pass"}) if (req.has(k)) fields.put(k, req.get(k));
            req.store.update("employee", req.emp().get("id"), fields);
            return "修改成功";
        });
        r.post("emp/home/setEmpImg", req -> {
            Request.Upload up = uploaded(req, "file");
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("img", req.url(up.url));
            req.store.update("employee", req.emp().get("id"), img);
            return up.url;
        });
        // messages
        r.post("mobile/notice/getLabels", req -> {
            Set<Object> labels = new LinkedHashSet<>();
            for (Map<String, Object> n : req.store.where("notice", "cmp", req.cmp())) labels.add(n.get("label"));
            return new ArrayList<>(labels);
        });
        r.post("mobile/notice/getNotice", OfficeRoutes::noticeList);
        r.post("mobile/notice/getDetail", req -> {
            Map<String, Object> notice = req.store.need("notice", req.need("id"));
            if (req.store.where("noticeRead", "notice", notice.get("id"), "eid", req.emp().get("id")).isEmpty()) {
                req.store.add("noticeRead", pairs("notice", notice.get("id"), "eid", req.emp().get("id")));
            }
            return notice;
        });
        r.post("mobile/notice/clickNotice", req -> {
            Map<String, Object> notice = req.store.need("notice", req.need("id"));
            Object eid = req.emp().get("id");
            if (!req.store.where("noticeClick", "notice", notice.get("id"), "eid", eid, "date", Store.today()).isEmpty()) return "0";
            req.store.add("noticeClick", pairs("notice", notice.get("id"), "eid", eid, "date", Store.today(), "type", req.need("type")));
            String counter = "1".equals(req.get("type")) ? "z" : "c";
            notice.put(counter, (long) Store.num(notice.get(counter)) + 1);
            return "1";
        });
        r.post("mobile/feedback/feedback", req -> {
            List<Object> files = new ArrayList<>();
            for (Request.Upload up : req.files) files.add(up.url);
            return req.store.add("feedback", pairs("cmp", req.cmp(), "eid", req.user().get("id"), "name", req.get("name"),
                    "phone", req.get("phone"), "content", req.need("content"), "files", files, "date", Store.now())).get("id") + "";
        });
        // scan login: a web page's login code confirmed by this user, or a code that signs its employee in here
        r.post("emp/login/confirmLogin", req -> {
            Map<String, Object> code = req.store.find("webLogin", "code", req.need("code"));
            if (code == null || Store.num(code.get("state")) != 0) throw Reply.error("二维码已失效！");
            req.store.update("webLogin", code.get("id"), pairs("state", 1L, "eid", req.emp().get("id"),
                    "token", req.store.login("employee", req.emp().get("id"))));
            return "登录成功";
        });
        r.open("mobile/login/empQrInfo", req -> {
            Map<String, Object> code = req.store.find("qrLogin", "code", req.need("qrcode"));
            if (code == null) throw Reply.error("二维码已失效！");
            req.store.delete("qrLogin", code.get("id"));
            Map<String, Object> info = StartRoutes.empInfo(req.store, employee(req.store, code.get("eid")));
            info.put("token", req.store.login("employee", code.get("eid")));
            return info;
        });
        // the newest app version, as the about screen's update check reads it
        r.open("app/apkInfo.txt", req -> {
            List<Map<String, Object>> versions = req.store.rows("appVersion");
            Map<String, Object> latest = versions.get(versions.size() - 1);
            Map<String, Object> info = pairs("versionCode", Store.str(latest.get("versionCode")), "versionName", latest.get("versionName"),
                    "content", latest.get("content"), "fileSize", latest.get("fileSize"));
            return Reply.raw("text/plain;charset=UTF-8", Store.GSON.toJson(info).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    // ---- approvals ----

    private static Object createApprove(Request req) {
        Map<String, Object> model = model(req);
        Map<String, Object> fields = approveFields(req, model);
        fields.put("cmp", req.cmp());
        fields.put("eid", req.emp().get("id"));
        fields.put("state", 0);
        fields.put("step", 0);
        fields.put("date", Store.now());
        Map<String, Object> approve = req.store.add("approve", fields);
        attach(req.store, req.get("attachid"), approve.get("id"));
        return approve.get("id") + "";
    }

    private static Object editApprove(Request req) {
        Map<String, Object> approve = req.store.need("approve", req.need("id"));
        req.store.update("approve", approve.get("id"), approveFields(req, model(req)));
        attach(req.store, req.get("addattach"), approve.get("id"));
        return approve.get("id") + "";
    }

    private static Map<String, Object> model(Request req) {
        Map<String, Object> model = req.store.get("approveModel", req.need("type"));
        if (model == null) throw Reply.error("请选择审批模板！");
        return model;
    }

    /** The sent fields of an approval; a range approval's num is its number of days. */
    private static Map<String, Object> approveFields(Request req, Map<String, Object> model) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String k : new String[]{"type", "start", "end", "matter", "amount", "content", "send", "sendEid", "account", "cid", "appfpid", "appfid", "remark"}) {
            fields.put(k, req.get(k));
        }
        req.need("matter");
        if (Store.num(model.get("type")) == 0) fields.put("num", days(req.need("start"), req.need("end")));
        return fields;
    }

    private static long days(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return TimeUnit.MILLISECONDS.toDays(f.parse(end).getTime() - f.parse(start).getTime()) + 1;
        } catch (ParseException e) {
            throw Reply.error("日期格式错误");
        }
    }

    /** Joins the uploaded files named by ids ("3,4") to an approval. */
    private static void attach(Store store, String ids, Object approveId) {
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) store.update("approveFile", id.trim(), pairs("approve", approveId));
        }
    }

    private static Object uploadAttach(Request req) {
        List<Object> out = new ArrayList<>();
        for (Request.Upload up : req.files) {
            Map<String, Object> f = req.store.add("approveFile", pairs("name", up.filename, "path", up.url, "approve", ""));
            out.add(pairs("id", Store.str(f.get("id")), "name", up.filename, "url", up.url));
        }
        if (out.isEmpty()) throw Reply.error("请选择文件");
        return out;
    }

    private static Object approveList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : req.store.where("approve", "cmp", req.cmp())) rows.add(approveRow(req.store, a));
        Reply page = Store.page(Store.filter(rows, req.fields), req);
        Map<String, Object> out = pairs("total", page.count, "data", page.data);
        return Reply.ok(out, page.count);
    }

    /** An approval with the names of its template, applicant, department and fees. */
    private static Map<String, Object> approveRow(Store store, Map<String, Object> a) {
        Map<String, Object> row = new LinkedHashMap<>(a);
        Map<String, Object> model = store.get("approveModel", a.get("type"));
        Map<String, Object> emp = store.get("employee", a.get("eid"));
        row.put("typename", model == null ? "" : model.get("name"));
        row.put("ttype", model == null ? 0 : model.get("type"));
        row.put("ename", emp == null ? "" : emp.get("name"));
        row.put("enumber", emp == null ? "" : emp.get("number"));
        row.put("cname", name(store, "department", a.get("cid"), "label"));
        row.put("fpid", a.get("appfpid"));
        row.put("fid", a.get("appfid"));
        row.put("fpname", name(store, "approveFee", a.get("appfpid"), "name"));
        row.put("fname", name(store, "approveFee", a.get("appfid"), "name"));
        return row;
    }

    private static Object approveDetail(Store store, Map<String, Object> a) {
        Map<String, Object> row = approveRow(store, a);
        row.put("type", Store.str(a.get("type")));
        List<Object> files = new ArrayList<>();
        for (Map<String, Object> f : store.where("approveFile", "approve", a.get("id"))) files.add(pairs("id", Store.str(f.get("id")), "name", f.get("name"), "path", f.get("path")));
        row.put("fileList", files);
        row.put("logInfo", store.where("approveLog", "approve", a.get("id")));
        List<Object> sendEmp = new ArrayList<>();
        for (String eid : Store.str(a.get("sendEid")).split(",")) {
            Map<String, Object> e = eid.trim().isEmpty() ? null : store.get("employee", eid.trim());
            if (e != null) sendEmp.add(pairs("eid", e.get("id"), "ename", e.get("name"), "enumber", e.get("number")));
        }
        row.put("sendEmp", sendEmp);
        return row;
    }

    /**
     * Audits the approvals (ids) at their current step: pass 1 moves on (the last step completes
     * it, state 2), pass 0 rejects it (state 3); a range approval takes the sent number as its
     * num. Answers "0" when one of them is no longer open for audit, else "1".
     */
    private static Object passApprove(Request req) {
        Map<String, Object> emp = req.emp();
        for (String id : req.need("ids").split(",")) {
            Map<String, Object> a = req.store.need("approve", id.trim());
            double state = Store.num(a.get("state"));
            if (state != 0 && state != 1) return "0";
            Map<String, Object> model = req.store.need("approveModel", a.get("type"));
            List<?> steps = (List<?>) model.get("steps");
            int step = (int) Store.num(a.get("step"));
            boolean pass = "1".equals(req.need("pass"));
            req.store.add("approveLog", pairs("approve", a.get("id"), "state", pass ? 1 : 0, "ename", emp.get("name"),
                    "apptiname", steps.get(step), "remark", req.get("reply"), "date", Store.now()));
            Map<String, Object> change = pairs("step", pass ? step + 1 : step, "state", !pass ? 3 : step + 1 >= steps.size() ? 2 : 1);
            if (req.has("number")) change.put("num", req.get("number"));
            req.store.update("approve", a.get("id"), change);
        }
        return "1";
    }

    private static Object deleteApprove(Request req) {
        for (String id : req.need("ids").split(",")) {
            for (String t : new String[]{"approveFile", "approveLog"}) req.store.rows(t).removeIf(row -> Store.str(row.get("approve")).equals(id.trim()));
        }
        return req.store.delete("approve", req, "ids") + "";
    }

    // ---- achievements ----

    private static Object achieveList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> eids = new LinkedHashSet<>(Arrays.asList(req.get("eids").split("\\s*,\\s*")));
        eids.remove("");
        for (Map<String, Object> a : req.store.where("achieve", "cmp", req.cmp())) {
            if (!eids.isEmpty() && !eids.contains(Store.str(a.get("eid")))) continue;
            Map<String, Object> row = new LinkedHashMap<>(a);
            Map<String, Object> e = req.store.get("employee", a.get("eid"));
            row.put("enumber", e == null ? "" : e.get("number"));
            row.put("ename", e == null ? "" : e.get("name"));
            rows.add(row);
        }
        rows = Store.between(rows, "date", req.get("start").split(" ")[0], req.get("end").split(" ")[0]);
        Reply page = Store.page(Store.filter(rows, req.fields, "start", "end", "eids"), req);
        return Reply.ok(pairs("total", page.count, "data", page.data), page.count);
    }

    // ---- employees ----

    private static Object employeeList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String query = req.get("query");
        for (Map<String, Object> e : req.store.where("employee", "cmp", req.cmp())) {
            List<String> roles = Arrays.asList(Store.str(e.get("roles")).split("\\s*,\\s*"));
            if (req.has("roles") && !roles.contains(req.get("roles"))) continue;
            if (!query.isEmpty() && !(Store.str(e.get("number")) + Store.str(e.get("name"))).contains(query)) continue;
            Map<String, Object> row = Store.copy(e, "pass");
            row.put("roleNames", StartRoutes.empInfo(req.store, e).get("roleNames"));
            row.put("poname", name(req.store, "post", e.get("post"), "name"));
            rows.add(row);
        }
        return Store.page(Store.filter(rows, req.fields, "roles", "query", "column", "order"), req);
    }

    /** An account (or a phone) that logs in must be unique in its company. */
    private static void uniqueAccount(Request req, Object exceptId) {
        req.need("number");
        req.need("name");
        req.need("phone");
        for (Map<String, Object> e : req.store.where("employee", "cmp", req.cmp())) {
            if (Store.str(e.get("id")).equals(Store.str(exceptId))) continue;
            if (Store.str(e.get("account")).equals(req.get("account")) || Store.str(e.get("phone")).equals(req.get("phone"))) {
                throw Reply.error("账号已存在！");
            }
        }
    }

    private static Map<String, Object> employee(Request req, Object id) {
        Map<String, Object> e = employee(req.store, id);
        if (!Store.str(e.get("cmp")).equals(Store.str(req.cmp()))) throw Reply.error("职员不存在");
        return e;
    }

    private static Map<String, Object> employee(Store store, Object id) {
        Map<String, Object> e = store.get("employee", id);
        if (e == null) throw Reply.error("职员不存在");
        return e;
    }

    /** The company's settings row (StockRoutes serves it to emp/system/getCustomerProduct). */
    private static Map<String, Object> systemPacking(Request req) {
        Map<String, Object> s = req.store.find("systemPacking", "cmp", req.cmp());
        return s != null ? s : req.store.add("systemPacking", pairs("cmp", req.cmp()));
    }

    // ---- messages ----

    private static Object noticeList(Request req) {
        Object eid = req.emp().get("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : req.store.where("notice", "cmp", req.cmp())) {
            if (req.has("label") && !req.get("label").equals(Store.str(n.get("label")))) continue;
            boolean read = !req.store.where("noticeRead", "notice", n.get("id"), "eid", eid).isEmpty();
            if (req.has("read") && read != "1".equals(req.get("read"))) continue;
            rows.add(n);
        }
        return Store.page(rows, req);
    }

    // ---- helpers ----

    private static Request.Upload uploaded(Request req, String field) {
        Request.Upload up = req.file(field);
        if (up == null) throw Reply.error("请选择文件");
        return up;
    }

    private static Object file(Request.Upload up) {
        return pairs("id", up.name, "name", up.filename, "url", up.url);
    }

    /** The rows as a tree: children under the row whose id their parent field names, top rows have parent top. */
    private static List<Map<String, Object>> tree(List<Map<String, Object>> rows, String parent, long top) {
        Map<String, List<Map<String, Object>>> byParent = Store.groupBy(rows, parent);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : byParent.getOrDefault(String.valueOf(top), new ArrayList<>())) out.add(subtree(row, byParent));
        return out;
    }

    private static Map<String, Object> subtree(Map<String, Object> row, Map<String, List<Map<String, Object>>> byParent) {
        Map<String, Object> node = new LinkedHashMap<>(row);
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> c : byParent.getOrDefault(Store.str(row.get("id")), new ArrayList<>())) children.add(subtree(c, byParent));
        node.put("children", children);
        return node;
    }

    private static String name(Store store, String table, Object id, String field) {
        Map<String, Object> row = Store.str(id).isEmpty() ? null : store.get(table, id);
        return row == null ? "" : Store.str(row.get(field));
    }

    private static Map<String, Object> data(Object rows) {
        return pairs("data", rows);
    }

    private static Map<String, Object> pairs(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
