/*
 * Backend replacement (test stand-in for the app's HTTP server): the routes of the start part -
 * login (employees by account or phone + pass, customers by username + password), company name,
 * open versions and registration, the logged-in user with the permissions of its roles, the
 * system settings (posters, contact page) and unregistering.
 */
package stubs.backend.routes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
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

public class StartRoutes implements Routes {
    public void register(Router r) {
        r.open("mobile/login/tryLogin", StartRoutes::tryLogin);
        r.open("mobile/login/login", StartRoutes::login);
        r.open("mobile/login/company", req -> Store.copy(company(req.store, req.need("cmp")), "expireTime"));
        r.open("emp/login/listOpenVersion", req -> req.store.rows("version"));
        r.open("emp/login/register", StartRoutes::register);
        r.post("mobile/login/getLoginUser", req -> req.isEmployee()
                ? empInfo(req.store, req.user()) : Store.copy(req.user(), "password"));
        r.open("mobile/system/getAndroid", StartRoutes::setting);
        r.post("mobile/login/unReg", req -> {
            req.store.delete(req.store.userTable(req.token), req.user().get("id"));
            return "注销成功";
        });
    }

    /** type 0 employee, 1 customer: the companies where the user name and password match. */
    private static Object tryLogin(Request req) {
        List<Map<String, Object>> companies = new ArrayList<>();
        for (Map<String, Object> user : users(req)) {
            Map<String, Object> c = req.store.get("company", user.get("cmp"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("cmp", Store.str(user.get("cmp")));
            item.put("name", c == null ? "" : c.get("name"));
            companies.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", companies);
        return out;
    }

    private static Object login(Request req) {
        Map<String, Object> company = company(req.store, req.need("cmp"));
        String expire = Store.str(company.get("expireTime"));
        if (!expire.isEmpty() && expire.compareTo(Store.today()) < 0) throw Reply.error("账号已到期，请续费");
        for (Map<String, Object> user : users(req)) {
            if (!Store.str(user.get("cmp")).equals(req.get("cmp"))) continue;
            boolean emp = "0".equals(req.get("type"));
            Map<String, Object> info = emp ? empInfo(req.store, user) : Store.copy(user, "password");
            info.put("token", req.store.login(emp ? "employee" : "customer", user.get("id")));
            return info;
        }
        throw Reply.error("用户名或密码错误");
    }

    /** Employees (type 0) or customers (type 1) whose account matches the sent username and password. */
    private static List<Map<String, Object>> users(Request req) {
        String name = req.need("username"), pass = req.need("password");
        List<Map<String, Object>> out = new ArrayList<>();
        if ("0".equals(req.get("type"))) {
            for (Map<String, Object> e : req.store.rows("employee")) {
                boolean account = name.equals(Store.str(e.get("account"))) || name.equals(Store.str(e.get("phone")));
                if (account && pass.equals(Store.str(e.get("pass")))) out.add(e);
            }
        } else if ("1".equals(req.get("type"))) {
            out.addAll(req.store.where("customer", "username", name, "password", pass));
        } else {
            throw Reply.error("不支持的登录类型");
        }
        return out;
    }

    private static Map<String, Object> company(Store store, Object cmp) {
        Map<String, Object> c = store.get("company", cmp);
        if (c == null) throw Reply.error("企业不存在");
        return c;
    }

    /**
     * An employee as EmployeeInfoBean reads it: the row without its password, plus roleNames and
     * permissions (from the roles "1,2" it holds), company [{id,name}], versionName, usePos.
     */
    public static Map<String, Object> empInfo(Store store, Map<String, Object> emp) {
        Map<String, Object> info = Store.copy(emp, "pass");
        List<Object> roleNames = new ArrayList<>();
        Set<Object> permissions = new LinkedHashSet<>();
        for (String id : Store.str(emp.get("roles")).split("\\s*,\\s*")) {
            Map<String, Object> role = store.get("role", id);
            if (role == null) continue;
            roleNames.add(role.get("name"));
            if (role.get("permissions") instanceof Collection) permissions.addAll((Collection<?>) role.get("permissions"));
        }
        info.put("roleNames", roleNames);
        info.put("permissions", new ArrayList<>(permissions));
        Map<String, Object> c = company(store, emp.get("cmp"));
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("id", c.get("id"));
        company.put("name", c.get("name"));
        List<Object> companies = new ArrayList<>();
        companies.add(company);
        info.put("company", companies);
        Map<String, Object> version = store.get("version", c.get("version"));
        info.put("versionName", version == null ? "" : version.get("name"));
        info.put("usePos", Store.str(c.get("usePos")));
        return info;
    }

    /** A company, its admin role (the permissions of the version's template role) and its admin employee. */
    private static Object register(Request req) {
        String name = req.need("companyName"), phone = req.need("phone"), pass = req.need("password");
        Map<String, Object> version = req.store.get("version", req.need("version"));
        if (version == null) throw Reply.error("版本不存在");
        Calendar expire = Calendar.getInstance();
        expire.add(Calendar.DAY_OF_MONTH, (int) Store.num(version.get("days")));
        Map<String, Object> company = new LinkedHashMap<>();
        company.put("name", name);
        company.put("version", version.get("id"));
        company.put("expireTime", new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime()));
        company.put("usePos", "0");
        company = req.store.add("company", company);
        Map<String, Object> template = req.store.get("role", version.get("role"));
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("cmp", company.get("id"));
        role.put("name", "管理员");
        role.put("permissions", template == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) template.get("permissions")));
        role = req.store.add("role", role);
        Map<String, Object> emp = new LinkedHashMap<>();
        emp.put("cmp", company.get("id"));
        emp.put("roles", Store.str(role.get("id")));
        emp.put("rank", 2);
        emp.put("number", "001");
        emp.put("name", name);
        emp.put("phone", phone);
        emp.put("account", phone);
        emp.put("pass", pass);
        emp.put("valid", 1);
        req.store.add("employee", emp);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cmp", Store.str(company.get("id")));
        return out;
    }

    /**
     * mobile/system/getAndroid, open (the agreement pages show before login): the setting named by
     * "key" of the sent company "cmp", or a common one; JSON text when not text.
     */
    private static Object setting(Request req) {
        String key = req.need("key");
        for (Map<String, Object> s : req.store.where("setting", "key", key)) {
            String cmp = Store.str(s.get("cmp"));
            if (!cmp.isEmpty() && !cmp.equals(req.get("cmp"))) continue;
            Object v = s.get("value");
            return v instanceof String ? v : Store.GSON.toJson(v);
        }
        throw Reply.error("未找到设置 " + key);
    }
}
