/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the meter part -
 * piecework scans of flow-sheet codes (table "sicode": product, colour/size, pairs and the
 * process ids in order) by the logged-in employee, by an employee whose code was scanned, or at
 * a machine session; mix codes and piece-count warehouse-in; produce/scrap reports per process;
 * the scan records ("scanrecord", "manufacture") listed, filtered, edited and cancelled; meter
 * checks, month statistics and dashboards computed from those rows; machine sign-in sessions;
 * production plans. Tables: "process" (name, price1, price2, prType - the stock part's product
 * process screen uses it too) and "sicode" (flow sheets) are filled by whoever makes them (the
 * tests); mix codes, machines and the shift setting ("meterset") are seeded in
 * stubs/backend/seed-meter.json.
 */
package stubs.backend.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Reply;
import stubs.backend.Request;
import stubs.backend.Router;
import stubs.backend.Routes;
import stubs.backend.Store;

public class MeterRoutes implements Routes {
    private static final String SCAN = "scanrecord", MANU = "manufacture", PLAN = "plan";

    public void register(Router r) {
        // processes and codes
        r.post("mobile/process/listProcess", req -> Store.filter(req.store.where("process", "cmp", req.cmp()), req.fields, "column", "order"));
        r.post("mobile/process/empQrInfo", req -> Store.copy(found(req.store.find("employee", "number", req.need("qrcode")), "员工码不存在"), "pass"));
        r.post("mobile/process/scanEmpProductProcess", req -> nextProcess(req, code(req, req.need("code"))));
        r.post("mobile/process/scanProductProcess", req -> nextProcess(req, code(req, req.need("code"))));
        r.post("mobile/process/scanEmpProductProcessConfirm", req -> confirm(req, emp(req, req.need("emp")), ""));
        r.post("mobile/process/scanProductProcessConfirm", req -> confirm(req, req.emp(), ""));
        r.post("mobile/process/cancelQrCodeScanRecord", req -> cancel(req));
        r.post("mobile/process/mixCodeIsValid", req -> found(req.store.find("mixcode", "code", req.need("mCode")), "混装码不存在"));
        r.post("mobile/process/processIn", MeterRoutes::processIn);
        r.post("mobile/process/listProcessScanRecord", req -> records(req, req.store.rows(SCAN)));
        r.post("mobile/process/setNeedTprint", req -> {
            req.store.update(SCAN, req.need("id"), single("needTprint", 1));
            return "设置成功";
        });
        // meter check, statistics, dashboards
        r.post("emp/process/listQrCodeScanRecord", req -> records(req, req.store.rows(SCAN)));
        r.post("emp/process/editQrCodeScanRecord", MeterRoutes::editRecords);
        r.post("emp/process/getFilterCondition", MeterRoutes::filterCondition);
        r.post("emp/process/getQrCodeScanRecordSumGroupByEmp", MeterRoutes::sumByEmp);
        r.post("emp/process/getScanReocrdMonthStatisic", MeterRoutes::monthStatistic);
        r.post("emp/system/getMeterSet", req -> Store.copy(found(req.store.find("meterset", "cmp", req.cmp()), "未设置班次"), "id", "cmp"));
        r.post("panel/panelData", MeterRoutes::panelData);
        r.post("emp/home/getMeterSum", req -> single("sumComplete", Store.str(Store.sum(today(req.store.rows(SCAN)), "unit"))));
        // machines and sign-in sessions
        r.post("mobile/machine/listMachine", req -> single("data", req.store.where("machine", "cmp", req.cmp())));
        r.post("mobile/machine/signIn", MeterRoutes::signIn);
        r.post("mobile/machine/signInfo", req -> signInfo(req.store, openSession(req)));
        r.post("mobile/machine/signOut", req -> {
            Map<String, Object> s = openSession(req);
            if (s == null) throw Reply.error("未签到");
            s.put("end", Store.now());
            return "签退成功";
        });
        r.post("mobile/machine/deleteScheduleEmp", req -> {
            req.store.delete("signemp", req, "mseid");
            return "删除成功";
        });
        r.post("mobile/machine/scanCodeProcess", req -> nextProcess(req, code(req, req.need("code"))));
        r.post("mobile/machine/scanCodeProcessConfirm", req -> single("id", confirm(req, req.emp(), req.need("msid")).get("id")));
        r.post("mobile/machine/listQrCodeScanRecord", req -> records(req, req.store.rows(SCAN)));
        r.post("mobile/machine/editQrCodeScanRecord", MeterRoutes::editRecords);
        r.post("mobile/machine/cancelQrCodeScanRecord", req -> cancel(req));
        // manufacture: produced / scrapped pairs per process
        r.post("mobile/manufacture/scanQrCode", MeterRoutes::manufactureCode);
        r.post("mobile/manufacture/scanQrCodeConfirm", MeterRoutes::manufactureConfirm);
        r.post("mobile/manufacture/cancelScanRecord", req -> {
            req.store.delete(MANU, req, "srid");
            return "撤销成功";
        });
        r.post("mobile/manufacture/listScanRecord", MeterRoutes::manufactureList);
        r.post("emp/manufacture/editQrCodeScanRecordUnit", req -> {
            Map<String, Object> row = req.store.need(MANU, req.need("srid"));
            row.put("unit", Store.value(req.need("unit")));
            row.put("failUnit", Store.value(req.has("failUnit") ? req.get("failUnit") : "0"));
            return "修改成功";
        });
        // production plans
        r.post("emp/process/generatePlanNumber", req -> "JH" + Store.today().replace("-", "")
                + String.format("%03d", req.store.where(PLAN, "cmp", req.cmp()).size() + 1));
        r.post("emp/process/addPlan", req -> {
            Map<String, Object> plan = req.store.add(PLAN, req);
            plan.put("cdate", Store.now());
            plan.put("creator", req.emp().get("name"));
            plan.put("detail", planItems(req));
            return "添加成功";
        });
        r.post("emp/process/editPlan", req -> {
            Map<String, Object> plan = req.store.need(PLAN, req.need("id"));
            List<Map<String, Object>> items = planItems(req);
            req.store.edit(PLAN, req);
            plan.put("detail", items);
            return "修改成功";
        });
        r.post("emp/process/deletePlan", req -> {
            req.store.delete(PLAN, req, "deleteId");
            return "删除成功";
        });
        r.post("emp/process/listPlan", MeterRoutes::listPlan);
        r.post("emp/process/planDetail", req -> planDetail(req.store, req.store.need(PLAN, req.need("id"))));
        // print pages (open: the print screen loads them with the token in the address)
        r.open("emp/print/printQrCodeScanRecord", req -> {
            Map<String, Object> d = (Map<String, Object>) records(req, req.store.rows(SCAN));
            return OrderRoutes.print(req, "计件记录", OrderRoutes.columns("column_meter_list.json", req.get("columns")), d.get("data"),
                    "合计：" + d.get("sumUnit") + "双", "工资合计：￥" + d.get("sumPrice"));
        });
        r.open("emp/print/printPlan", req -> {
            Map<String, Object> p = planDetail(req.store, req.store.need(PLAN, req.need("id")));
            return OrderRoutes.print(req, "生产计划单", OrderRoutes.labels("pnumber", "货号", "pname", "品名", "color", "颜色", "size", "尺码", "unit", "数量"),
                    p.get("planItems"), "单号：" + p.get("number"), "日期：" + p.get("cdate"), "计划：" + p.get("totalUnit") + "双",
                    "已生成：" + p.get("generatedUnit") + "双", "已完成：" + p.get("completedUnit") + "双");
        });
    }

    private static <T> T found(T row, String message) {
        if (row == null) throw Reply.error(message);
        return row;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }

    private static Map<String, Object> code(Request req, String code) {
        return found(req.store.find("sicode", "code", code), "二维码不存在");
    }

    private static Map<String, Object> emp(Request req, String id) {
        return found(req.store.get("employee", id), "员工不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> processIds(Map<String, Object> si) {
        return si.get("processes") instanceof List ? (List<Object>) si.get("processes") : new ArrayList<>();
    }

    /** The first process of the code's flow not yet scanned, as a ScanMeterBean. */
    private static Object nextProcess(Request req, Map<String, Object> si) {
        for (Object prid : processIds(si)) {
            if (!req.store.where(SCAN, "siid", si.get("id"), "prid", prid).isEmpty()) continue;
            Map<String, Object> process = found(req.store.get("process", prid), "工序不存在");
            Map<String, Object> out = Store.copy(si, "processes", "id");
            out.put("siId", Store.str(si.get("id")));
            out.put("processId", Store.str(prid));
            out.put("processName", process.get("name"));
            out.put("prType", Store.str(process.get("prType")));
            out.put("checkUnit", Store.str(si.get("unit")));
            return out;
        }
        throw Reply.error("该流转单工序已全部完成");
    }

    /**
     * Records the sent process of the sent code for the employee; the reply lists the new record.
     * The code's id comes as siId, or as srId (the employee scan screen sends it there).
     */
    private static Map<String, Object> confirm(Request req, Map<String, Object> emp, String msid) {
        Map<String, Object> si = found(req.store.get("sicode", req.has("siId") ? req.get("siId") : req.need("srId")), "二维码不存在");
        Map<String, Object> process = found(req.store.get("process", req.need("processId")), "工序不存在");
        if (!req.store.where(SCAN, "siid", si.get("id"), "prid", process.get("id")).isEmpty()) throw Reply.error("该工序已计件");
        Map<String, Object> row = Store.copy(si, "id", "processes", "code");
        row.put("siid", si.get("id"));
        row.put("prid", process.get("id"));
        row.put("prname", process.get("name"));
        Map<String, Object> product = req.store.get("product", si.get("pid"));
        row.put("basePack", product == null ? "" : product.get("basePack"));
        row.put("packing", product == null ? "" : product.get("packing"));
        row.put("eid", emp.get("id"));
        row.put("ename", emp.get("name"));
        row.put("enumber", emp.get("number"));
        if (req.has("checkUnit")) row.put("unit", Store.value(req.get("checkUnit")));
        if (req.has("cuid")) {
            Map<String, Object> c = req.store.get("customer", req.get("cuid"));
            row.put("cuid", Store.value(req.get("cuid")));
            row.put("cname", c == null ? "" : c.get("cname"));
        }
        row.put("price1", process.get("price1"));
        row.put("price2", process.get("price2"));
        row.put("msid", msid);
        row.put("cmp", req.cmp());
        row.put("date", Store.now());
        Map<String, Object> added = req.store.add(SCAN, row);
        Map<String, Object> out = Store.copy(added);
        out.put("id", Store.str(added.get("id")));
        List<Object> data = new ArrayList<>();
        data.add(out);
        Map<String, Object> reply = single("data", data);
        reply.put("id", out.get("id"));
        return reply;
    }

    /**
     * Cancels a scan record. Later records of the same code must go too: without delAfter "1"
     * the reply "0" asks for that; with it they go and the reply is "2"; a record with none
     * after it goes alone ("1").
     */
    private static Object cancel(Request req) {
        Map<String, Object> row = req.store.need(SCAN, req.need("id"));
        List<Map<String, Object>> later = new ArrayList<>();
        for (Map<String, Object> r : req.store.where(SCAN, "siid", row.get("siid"))) {
            if (Store.num(r.get("id")) > Store.num(row.get("id"))) later.add(r);
        }
        if (later.isEmpty()) {
            req.store.delete(SCAN, row.get("id"));
            return "1";
        }
        if (!"1".equals(req.get("delAfter"))) return "0";
        req.store.delete(SCAN, row.get("id"));
        for (Map<String, Object> r : later) req.store.delete(SCAN, r.get("id"));
        return "2";
    }

    private static Object processIn(Request req) {
        Map<String, Object> mix = found(req.store.find("mixcode", "code", req.need("mCode")), "混装码不存在");
        Map<String, Object> si = code(req, req.need("code"));
        if (!req.has("wid")) throw Reply.error("请选择仓库");
        if (req.store.find("processin", "siid", si.get("id")) != null) throw Reply.error("该流转单已入库");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("mixcode", mix.get("code"));
        row.put("siid", si.get("id"));
        row.put("pid", si.get("pid"));
        row.put("unit", si.get("unit"));
        row.put("wid", Store.value(req.get("wid")));
        row.put("cid", Store.value(req.get("cid")));
        row.put("eid", req.emp().get("id"));
        row.put("date", Store.now());
        return single("id", Store.str(req.store.add("processin", row).get("id")));
    }

    // ---- scan record lists ----

    /** The company's rows filtered by the sent list fields, newest first unless sorted. */
    private static List<Map<String, Object>> select(Request req, Collection<Map<String, Object>> all) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Store.between(all, "date", req.get("start"), req.get("end"))) {
            if (!Store.str(row.get("cmp")).equals(Store.str(req.cmp()))) continue;
            if (!contains(row, req.get("number"), "siNumber", "pnumber", "pname")) continue;
            if (!contains(row, req.get("prName"), "prname")) continue;
            if (!contains(row, req.get("snumber"), "siNumber")) continue;
            if (!contains(row, req.get("enumber"), "enumber")) continue;
            if (!contains(row, req.get("emp"), "eid")) continue;
            // eid and cuid: an id, or the typed operator's name and customer number (MeterListActivity)
            if (req.has("eid") && !req.get("eid").equals(Store.str(row.get("eid"))) && !contains(row, req.get("eid"), "ename")) continue;
            Map<String, Object> c = req.store.get("customer", row.get("cuid"));
            if (req.has("cuid") && !req.get("cuid").equals(Store.str(row.get("cuid"))) && (c == null || !contains(c, req.get("cuid"), "cnumber"))) continue;
            rows.add(row);
        }
        rows = Store.filter(rows, req.fields, "number", "start", "end", "column", "order", "label", "complete", "category",
                "displayAll", "role", "notCompletePrid", "prName", "snumber", "emp", "fail", "srIds", "eid", "cuid");
        final String column = req.has("column") ? req.get("column") : "id";
        Comparator<Map<String, Object>> by = (a, b) -> a.get(column) instanceof Number || b.get(column) instanceof Number
                ? Double.compare(Store.num(a.get(column)), Store.num(b.get(column)))
                : Store.str(a.get(column)).compareTo(Store.str(b.get(column)));
        rows.sort("asc".equals(req.get("order")) ? by : by.reversed());
        return rows;
    }

    private static boolean contains(Map<String, Object> row, String text, String... fields) {
        if (text == null || text.isEmpty()) return true;
        for (String f : fields) if (Store.str(row.get(f)).contains(text)) return true;
        return false;
    }

    private static double wage(Map<String, Object> row) {
        return Store.num(row.get("unit")) * Store.num(row.get("price1"));
    }

    /** A ScanMeterRecordBean: one page of records with totals over all matches. */
    private static Object records(Request req, Collection<Map<String, Object>> all) {
        List<Map<String, Object>> rows = select(req, all);
        int amount = 0, parts = 0;
        double price = 0;
        for (Map<String, Object> row : rows) {
            int punit = Math.max(1, (int) Store.num(row.get("punit")));
            amount += (int) Store.num(row.get("unit")) / punit;
            parts += (int) Store.num(row.get("unit")) % punit;
            price += wage(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("data", Store.page(rows, req).data);
        out.put("sumUnit", Store.str(Store.sum(rows, "unit")));
        out.put("sumAmount", Store.str(amount));
        out.put("sumParts", Store.str(parts));
        out.put("sumPrice", String.format("%.2f", price));
        return out;
    }

    private static Object editRecords(Request req) {
        for (String id : req.need("srIds").split(",")) {
            Map<String, Object> row = req.store.need(SCAN, id.trim());
            if (req.has("price1")) row.put("price1", Store.value(req.get("price1")));
            if (req.has("price2")) row.put("price2", Store.value(req.get("price2")));
            if (req.has("unit")) row.put("unit", Store.value(req.get("unit")));
        }
        return "修改成功";
    }

    /** The distinct processes, employees, products, colours and sizes of the period's records. */
    private static Object filterCondition(Request req) {
        List<Map<String, Object>> rows = select(req, req.store.rows(SCAN));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("processName", distinct(rows, "prid", "prname"));
        out.put("ename", distinct(rows, "eid", "enumber", "ename"));
        out.put("pname", distinct(rows, "pnumber", "pname"));
        out.put("color", distinct(rows, "color"));
        out.put("size", distinct(rows, "size"));
        return out;
    }

    private static List<Map<String, Object>> distinct(List<Map<String, Object>> rows, String key, String... more) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> group : Store.groupBy(rows, key).values()) {
            Map<String, Object> item = single(key, Store.str(group.get(0).get(key)));
            for (String f : more) item.put(f, Store.str(group.get(0).get(f)));
            out.add(item);
        }
        return out;
    }

    /** MeterCheckByEmpBean: pairs, pieces and wages per employee and process, with totals. */
    private static Object sumByEmp(Request req) {
        List<Map<String, Object>> rows = select(req, req.store.rows(SCAN));
        List<Map<String, Object>> array = new ArrayList<>();
        int sumAmount = 0, sumUnit = 0, sumParts = 0;
        double sumPrice = 0;
        for (List<Map<String, Object>> byEmp : Store.groupBy(rows, "eid").values()) {
            for (List<Map<String, Object>> group : Store.groupBy(byEmp, "prid").values()) {
                Map<String, Object> first = group.get(0);
                int unit = 0, amount = 0, parts = 0;
                double price1 = 0, price2 = 0;
                for (Map<String, Object> row : group) {
                    int u = (int) Store.num(row.get("unit")), punit = Math.max(1, (int) Store.num(row.get("punit")));
                    unit += u;
                    amount += u / punit;
                    parts += u % punit;
                    price1 += wage(row);
                    price2 += u * Store.num(row.get("price2"));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                for (String f : new String[]{"eid", "enumber", "ename", "prid", "prname"}) item.put(f, Store.str(first.get(f)));
                item.put("unitSum", unit);
                item.put("amount", amount);
                item.put("parts", parts);
                item.put("sumPrice1", String.format("%.2f", price1));
                item.put("sumPrice2", String.format("%.2f", price2));
                array.add(item);
                sumAmount += amount;
                sumUnit += unit;
                sumParts += parts;
                sumPrice += price1;
            }
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("sumAmount", sumAmount);
        sum.put("sumUnit", sumUnit);
        sum.put("sumParts", sumParts);
        sum.put("sumPrice1", String.format("%.2f", sumPrice));
        Map<String, Object> out = single("array", array);
        out.put("sum", sum);
        return out;
    }

    private static List<Map<String, Object>> today(Collection<Map<String, Object>> rows) {
        return Store.between(rows, "date", Store.today(), Store.today());
    }

    /** The logged-in employee's pairs and wages: today, this and last month, and per day of this month. */
    private static Object monthStatistic(Request req) {
        Map<String, Object> emp = req.emp();
        List<Map<String, Object>> mine = req.store.where(SCAN, "eid", emp.get("id"));
        Map<String, Object> todayBean = new LinkedHashMap<>();
        todayBean.put("ename", emp.get("name"));
        todayBean.put("enumber", emp.get("number"));
        todayBean.put("sumUnit", Store.str(Store.sum(today(mine), "unit")));
        todayBean.put("sumMoney", money(today(mine)));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        String thisStart = day.format(c.getTime());
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Map<String, Object>> monthData = new ArrayList<>();
        for (int d = 0; d < days; d++) {
            String date = day.format(c.getTime());
            List<Map<String, Object>> rows = Store.between(mine, "date", date, date);
            Map<String, Object> item = single("date", date);
            item.put("sumUnit", (int) Store.sum(rows, "unit"));
            item.put("sumMoney", money(rows));
            monthData.add(item);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        c.add(Calendar.DAY_OF_MONTH, -1);
        String thisEnd = day.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        String lastStart = day.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        String lastEnd = day.format(c.getTime());
        List<Map<String, Object>> sumData = new ArrayList<>();
        sumData.add(period("本月", thisStart, thisEnd, mine));
        sumData.add(period("上月", lastStart, lastEnd, mine));
        Map<String, Object> out = single("today", todayBean);
        out.put("sumData", sumData);
        out.put("monthData", monthData);
        return out;
    }

    private static Map<String, Object> period(String name, String start, String end, List<Map<String, Object>> rows) {
        List<Map<String, Object>> in = Store.between(rows, "date", start, end);
        Map<String, Object> out = single("name", name);
        out.put("start", start);
        out.put("end", end);
        out.put("sumUnit", Store.str(Store.sum(in, "unit")));
        out.put("sumMoney", money(in));
        return out;
    }

    private static String money(Collection<Map<String, Object>> rows) {
        double total = 0;
        for (Map<String, Object> row : rows) total += wage(row);
        return String.format("%.2f", total);
    }

    /** Today's scanned pairs against the pairs the plans still want. */
    private static Object panelData(Request req) {
        int done = (int) Store.sum(today(req.store.where(SCAN, "cmp", req.cmp())), "unit");
        int wanted = 0;
        for (Map<String, Object> plan : req.store.where(PLAN, "cmp", req.cmp())) {
            Map<String, Object> detail = planDetail(req.store, plan);
            wanted += Math.max(0, (int) Store.num(detail.get("totalUnit")) - (int) Store.num(detail.get("completedUnit")));
        }
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("todayComplete", done);
        unit.put("completeUnit", wanted);
        unit.put("per", done + wanted == 0 ? "0%" : Math.round(done * 100.0 / (done + wanted)) + "%");
        return single("todayUnit", unit);
    }

    // ---- machine sessions ----

    private static Map<String, Object> openSession(Request req) {
        for (Map<String, Object> emp : req.store.where("signemp", "eid", req.emp().get("id"))) {
            Map<String, Object> s = req.store.get("machinesign", emp.get("msid"));
            if (s != null && Store.str(s.get("end")).isEmpty()) return s;
        }
        return null;
    }

    /** SignInfoBean of a session; msid "0" when none is open. */
    private static Object signInfo(Store store, Map<String, Object> s) {
        if (s == null) return single("msid", "0");
        Map<String, Object> out = single("msid", Store.str(s.get("id")));
        out.put("name", s.get("name"));
        out.put("start", s.get("start"));
        List<Map<String, Object>> emps = new ArrayList<>();
        for (Map<String, Object> e : store.where("signemp", "msid", s.get("id"))) {
            Map<String, Object> item = single("mseid", e.get("id"));
            item.put("eid", Store.str(e.get("eid")));
            item.put("enumber", e.get("enumber"));
            item.put("ename", e.get("ename"));
            emps.add(item);
        }
        out.put("emps", emps);
        return out;
    }

    /** A machine code opens (or joins) the machine's session for the employee. */
    private static Object signIn(Request req) {
        Map<String, Object> machine = found(req.store.find("machine", "code", req.need("code")), "机台不存在");
        if (openSession(req) != null) throw Reply.error("已签到，请先签退");
        Map<String, Object> s = null;
        for (Map<String, Object> open : req.store.where("machinesign", "mid", machine.get("id"))) {
            if (Store.str(open.get("end")).isEmpty()) s = open;
        }
        if (s == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cmp", req.cmp());
            row.put("mid", machine.get("id"));
            row.put("name", machine.get("name"));
            row.put("start", Store.now().substring(0, 16));
            row.put("end", "");
            s = req.store.add("machinesign", row);
        }
        Map<String, Object> emp = req.emp();
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("msid", s.get("id"));
        member.put("eid", emp.get("id"));
        member.put("enumber", emp.get("number"));
        member.put("ename", emp.get("name"));
        req.store.add("signemp", member);
        return signInfo(req.store, s);
    }

    // ---- manufacture ----

    /**
     * ScanQrcodeBean: the code's product with each process's pairs - maxUnit the sheet's pairs,
     * unit the pairs produced, failUnit those of them scrapped; a process is complete when its
     * good pairs reach the sheet's.
     */
    private static Object manufactureCode(Request req) {
        Map<String, Object> si = code(req, req.need("code"));
        List<Map<String, Object>> processes = new ArrayList<>();
        for (Object prid : processIds(si)) {
            Map<String, Object> process = found(req.store.get("process", prid), "工序不存在");
            List<Map<String, Object>> done = req.store.where(MANU, "siid", si.get("id"), "prid", prid);
            int unit = (int) Store.sum(done, "unit"), fail = (int) Store.sum(done, "failUnit");
            Map<String, Object> item = single("process", Store.str(prid));
            item.put("processName", process.get("name"));
            item.put("maxUnit", Store.str(si.get("unit")));
            item.put("unit", Store.str(unit));
            item.put("failUnit", Store.str(fail));
            item.put("complete", unit - fail >= Store.num(si.get("unit")) ? "1" : "0");
            processes.add(item);
        }
        Map<String, Object> out = single("siid", Store.str(si.get("id")));
        for (String f : new String[]{"pname", "pnumber", "color", "size"}) out.put(f, si.get(f));
        out.put("processes", processes);
        return out;
    }

    /** Reports pairs produced (fail "0", up to the pairs still wanted) or scrapped (fail "1", up to the good pairs). */
    private static Object manufactureConfirm(Request req) {
        Map<String, Object> si = found(req.store.get("sicode", req.need("siid")), "二维码不存在");
        Map<String, Object> process = found(req.store.get("process", req.need("process")), "工序不存在");
        int unit = req.getInt("unit", 0);
        if (unit <= 0) throw Reply.error("数量必须大于0");
        List<Map<String, Object>> done = req.store.where(MANU, "siid", si.get("id"), "prid", process.get("id"));
        double good = Store.sum(done, "unit") - Store.sum(done, "failUnit");
        boolean fail = "1".equals(req.get("fail"));
        if (!fail && good + unit > Store.num(si.get("unit"))) throw Reply.error("不得超过最大可生产数量！");
        if (fail && unit > good) throw Reply.error("不得超过最大可报废数量！");
        Map<String, Object> emp = req.emp();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("cmp", req.cmp());
        row.put("siid", si.get("id"));
        for (String f : new String[]{"pid", "pnumber", "pname", "color", "size", "siNumber"}) row.put(f, si.get(f));
        row.put("prid", process.get("id"));
        row.put("prname", process.get("name"));
        row.put("eid", emp.get("id"));
        row.put("ename", emp.get("name"));
        row.put("enumber", emp.get("number"));
        row.put("unit", fail ? 0 : unit);
        row.put("failUnit", fail ? unit : 0);
        row.put("price1", process.get("price1"));
        row.put("date", Store.now());
        Map<String, Object> added = req.store.add(MANU, row);
        Map<String, Object> out = single("id", Store.str(added.get("id")));
        out.put("number", si.get("siNumber"));
        return out;
    }

    /** ManufactureRecordBean: a page of processing records with the sums over all matches. */
    private static Object manufactureList(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : select(req, req.store.rows(MANU))) {
            if ("0".equals(req.get("fail")) && Store.num(row.get("failUnit")) > 0) continue;
            if ("1".equals(req.get("fail")) && Store.num(row.get("failUnit")) == 0) continue;
            rows.add(row);
        }
        Map<String, Object> out = single("total", rows.size());
        out.put("sumUnit", Store.str(Store.sum(rows, "unit")));
        out.put("sumFailUnit", Store.str(Store.sum(rows, "failUnit")));
        out.put("sumPrice", money(rows));
        out.put("data", Store.page(rows, req).data);
        return out;
    }

    // ---- plans ----

    /** The sent plan lines (JSON [{pid, spid, unit}]) with their product's number and name and their spec's colour and size. */
    private static List<Map<String, Object>> planItems(Request req) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<?> sent = Store.GSON.fromJson(req.has("detail") ? req.get("detail") : "[]", List.class);
        for (Object o : sent) {
            Map<?, ?> line = (Map<?, ?>) o;
            Map<String, Object> product = found(req.store.get("product", Store.str(line.get("pid"))), "产品不存在");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pid", Store.str(line.get("pid")));
            item.put("spid", Store.str(line.get("spid")));
            item.put("pnumber", product.get("number"));
            item.put("pname", product.get("name"));
            Map<String, Object> spec = OrderRoutes.product(req.store, product.get("id"), line.get("spid"));
            item.put("color", spec.get("color"));
            item.put("size", spec.get("size"));
            item.put("unit", Store.str(line.get("unit")));
            item.put("punit", "1");
            items.add(item);
        }
        if (items.isEmpty()) throw Reply.error("请选择商品！");
        return items;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> items(Map<String, Object> plan) {
        return plan.get("detail") instanceof List ? (List<Map<String, Object>>) plan.get("detail") : new ArrayList<>();
    }

    /** PlanDetailBean: the plan with its lines, per-product colour/size totals and the pairs done. */
    private static Map<String, Object> planDetail(Store store, Map<String, Object> plan) {
        Map<String, Object> out = Store.copy(plan, "detail", "cmp");
        out.put("id", Store.str(plan.get("id")));
        out.put("planItems", items(plan));
        int total = 0, completed = 0, generated = 0;
        List<Map<String, Object>> products = new ArrayList<>();
        for (List<Map<String, Object>> lines : Store.groupBy(items(plan), "pid").values()) {
            Map<String, Object> product = single("pnumber", lines.get(0).get("pnumber"));
            product.put("pname", lines.get(0).get("pname"));
            Map<String, Integer> colors = new LinkedHashMap<>(), sizes = new LinkedHashMap<>();
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map<String, Object> line : lines) {
                int unit = (int) Store.num(line.get("unit"));
                total += unit;
                colors.merge(Store.str(line.get("color")), unit, Integer::sum);
                sizes.merge(Store.str(line.get("size")), unit, Integer::sum);
                Map<String, Object> d = new LinkedHashMap<>();
                for (String f : new String[]{"pid", "spid", "color", "size"}) d.put(f, line.get(f));
                d.put("totalUnit", unit);
                details.add(d);
            }
            Object pid = lines.get(0).get("pid");
            completed += (int) Store.sum(Store.between(store.where(SCAN, "pid", pid), "date", Store.str(plan.get("date")), ""), "unit");
            generated += (int) Store.sum(store.where("sicode", "pid", pid), "unit");
            product.put("colors", new ArrayList<>(colors.keySet()));
            product.put("colorSum", new ArrayList<>(colors.values()));
            product.put("sizes", new ArrayList<>(sizes.keySet()));
            product.put("sizeSum", new ArrayList<>(sizes.values()));
            product.put("details", details);
            products.add(product);
        }
        out.put("product", products);
        out.put("totalUnit", total);
        out.put("generatedUnit", Math.min(total, generated));
        out.put("completedUnit", Math.min(total, completed));
        return out;
    }

    /** PlanBean: a page of plans (filtered by date, number and product) with pair totals. */
    private static Object listPlan(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int sumTotal = 0, sumCompleted = 0;
        for (Map<String, Object> plan : Store.between(req.store.where(PLAN, "cmp", req.cmp()), "date", req.get("start"), req.get("end"))) {
            if (!Store.str(plan.get("number")).contains(req.get("number"))) continue;
            boolean hit = true;
            for (String f : new String[]{"pnumber", "pname", "pid", "color", "size"}) {
                if (req.has(f) && Store.filter(items(plan), java.util.Collections.singletonMap(f, req.get(f))).isEmpty()) hit = false;
            }
            if (!hit) continue;
            Map<String, Object> d = planDetail(req.store, plan);
            d.remove("planItems");
            d.remove("product");
            rows.add(d);
            sumTotal += (int) Store.num(d.get("totalUnit"));
            sumCompleted += (int) Store.num(d.get("completedUnit"));
        }
        rows.sort((a, b) -> Double.compare(Store.num(b.get("id")), Store.num(a.get("id"))));
        Map<String, Object> out = single("total", rows.size());
        out.put("sumTotalUnit", sumTotal);
        out.put("sumCompletedUnit", sumCompleted);
        out.put("data", Store.page(rows, req).data);
        return out;
    }
}
