/*
 * Wraps the sign-in, registration and company lookup requests of LoginTask in the same way. Each
 * method puts its arguments into a map, calls the matching task method and hands the call, with
 * the caller's observer, to HttpManager.commonBindObserver. customerLogin, employeeLogin,
 * tryLogin, getCompanyName, listOpenVersion and register send no token. confirmLogin, empQrInfo
 * and unReg pass the token as a separate argument. One lazily created instance holds the shared
 * task.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.OpenVisionBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.LoginModel;
import com.jalmeria.shoes2.A25175Http.task.LoginTask;

import java.util.HashMap;
import java.util.List;

public class LoginManagerModel implements LoginModel {

    /**
     * volatile serves the double-checked locking in getInstance, so a thread never sees a partly
     * built instance.
     */
    private static volatile LoginManagerModel instance;
    private LoginTask task;

    private LoginManagerModel() {
        task = HttpManager.getService(LoginTask.class);
    }

    /**
     * Same two-check pattern as the employee model: the lock is taken only while the instance is
     * still null.
     */
    public final static LoginManagerModel getInstance() {
        if (null == instance) {
            synchronized (LoginManagerModel.class) {
                if (null == instance) {
                    instance = new LoginManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void confirmLogin(String token, String code, BaseHttpObserver<String> observer) {
        // code is the only map entry; the token goes to the task as its own argument.
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpManager.commonBindObserver(task.confirmLogin(token, map), observer);
    }

    @Override
    public void customerLogin(String cmp, String type, String username, String password, BaseHttpObserver<CustomerInfoBean> observer) {
        // customerLogin, employeeLogin and tryLogin build the same four keys; only the task method
        // and the result type differ.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("type", type);
        map.put("username", username);
        map.put("password", password);
        HttpManager.commonBindObserver(task.customerLogin(map), observer);
    }

    @Override
    public void empQrInfo(String token, String qrcode, BaseHttpObserver<EmployeeInfoBean> observer) {
        // The scanned qrcode value is passed through unchanged along with the token.
        HashMap<String, String> map = new HashMap<>();
        map.put("qrcode", qrcode);
        HttpManager.commonBindObserver(task.empQrInfo(token, map), observer);
    }

    @Override
    public void employeeLogin(String cmp, String type, String username, String password, BaseHttpObserver<EmployeeInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("type", type);
        map.put("username", username);
        map.put("password", password);
        HttpManager.commonBindObserver(task.employeeLogin(map), observer);
    }

    @Override
    public void getCompanyName(String cmp, BaseHttpObserver<CompanyBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getCompanyName(map), observer);
    }

    @Override
    public void listOpenVersion(String cmp, String username, String password, BaseHttpObserver<List<OpenVisionBean>> observer) {
        // Sends the login credentials without a type key, unlike the three login calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("username", username);
        map.put("password", password);
        HttpManager.commonBindObserver(task.listOpenVersion(map), observer);
    }

    @Override
    public void register(String companyName, String version, String phone, String password, BaseHttpObserver<Object> observer) {
        // The observer is typed Object, so callers get whatever the response parses to, with no
        // specific bean.
        HashMap<String, String> map = new HashMap<>();
        map.put("companyName", companyName);
        map.put("version", version);
        map.put("phone", phone);
        map.put("password", password);
        HttpManager.commonBindObserver(task.register(map), observer);
    }

    @Override
    public void tryLogin(String cmp, String type, String username, String password, BaseHttpObserver<TryLoginBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("type", type);
        map.put("username", username);
        map.put("password", password);
        HttpManager.commonBindObserver(task.tryLogin(map), observer);
    }

    @Override
    public void unReg(String token, BaseHttpObserver<String> observer) {
        // No map is built: the token is the only input.
        HttpManager.commonBindObserver(task.unReg(token), observer);
    }
}
