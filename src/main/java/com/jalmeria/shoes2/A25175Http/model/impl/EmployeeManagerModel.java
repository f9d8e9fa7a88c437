/*
 * Turns each employee-side operation into a request on the EmployeeTask service. Each method
 * copies its arguments into a map keyed by the server's field names and passes the token and that
 * map to the matching task method. It then hands the resulting call, with the caller's observer,
 * to HttpManager.commonBindObserver, so results reach the caller only through the observer and no
 * method returns a value. One lazily created instance holds the single task object that all
 * methods share. Most calls send plain string maps; addFeedBack and setEmpImg build multipart
 * bodies that carry file content.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderAmountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.PostBean;
import com.jalmeria.shoes2.A25175Bean.Employee.RolesBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.EmployeeModel;
import com.jalmeria.shoes2.A25175Http.task.EmployeeTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

public class EmployeeManagerModel implements EmployeeModel {
    /**
     * volatile is needed by the double-checked locking in getInstance: without it another thread
     * could see a non-null reference before the constructor's write to task is visible.
     */
    private static volatile EmployeeManagerModel instance;
    /**
     * Service proxy created once in the constructor and shared by every request method, so it is
     * always set before any of them can run.
     */
    private EmployeeTask task;

    /**
     * Private so that getInstance is the only way to obtain the model; it asks HttpManager for an
     * EmployeeTask implementation.
     */
    private EmployeeManagerModel() {
        task = HttpManager.getService(EmployeeTask.class);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each building a model, so
     * every caller gets the same object and the same task.
     */
    public final static EmployeeManagerModel getInstance() {
        if (null == instance) {
            synchronized (EmployeeManagerModel.class) {
                if (null == instance) {
                    instance = new EmployeeManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void addCompanyAccount(String token, String cmp, String date, String money, String name, String account, String isdefault, BaseHttpObserver<String> observer) {
        // Map keys match the parameter names one to one. HashMap accepts null values, so a null
        // argument is put into the map as it is.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("date", date);
        map.put("money", money);
        map.put("name", name);
        map.put("account", account);
        map.put("isdefault", isdefault);
        HttpManager.commonBindObserver(task.addCompanyAccount(token, map), observer);
    }

    @Override
    public void addEmployee(String token, String cmp, String roles, String rank, String number, String name, String phone, String account, String pass, String address, String valid, String formal, String salary, String induction, String post, BaseHttpObserver<String> observer) {
        // All fourteen field arguments are Strings, so swapping two at a call site still compiles
        // and silently sends values under the wrong keys; keep caller order in step with these
        // puts.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("roles", roles);
        map.put("rank", rank);
        map.put("number", number);
        map.put("name", name);
        map.put("phone", phone);
        map.put("account", account);
        map.put("pass", pass);
        map.put("address", address);
        map.put("valid", valid);
        map.put("formal", formal);
        map.put("salary", salary);
        map.put("induction", induction);
        map.put("post", post);
        HttpManager.commonBindObserver(task.addEmployee(token, map), observer);
    }

    @Override
    public void addFeedBack(String token, String name, String phone, String content, List<String> files, BaseHttpObserver<String> observer) {
        // Unlike the other methods, values here are RequestBody parts rather than strings, because
        // the request also carries file content.
        IdentityHashMap<String, RequestBody> map = new IdentityHashMap<>();
        // Parts are keyed by file name, so two paths ending in the same name give equal keys; the
        // map compares keys by identity and both files are sent.
        for (String path : files) {
            // Runs once per path; files must not be null because the for-each loop dereferences
            // it, and an empty list sends only the name, phone and content parts. Every file is
            // labelled image/jpg whatever its extension, and its existence is not checked here.
            // For path /sdcard/a.jpg the key becomes files"; filename="a.jpg.
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // the part key carries the file name into the Content-Disposition header
            map.put("files\"; filename=\"" + file.getName(), fileBody);
        }
        // Text parts are created with a null media type, so they carry no Content-Type of their
        // own.
        RequestBody nameBody = RequestBody.create(null, name);
        map.put("name", nameBody);
        RequestBody phoneBody = RequestBody.create(null, phone);
        map.put("phone", phoneBody);
        RequestBody contentBody = RequestBody.create(null, content);
        map.put("content", contentBody);
        HttpManager.commonBindObserver(task.addFeedBack(token, map), observer);
    }

    @Override
    public void addTransport(String token, String name, String district, String address, String phone, String def, String sort, String valid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("district", district);
        map.put("address", address);
        map.put("phone", phone);
        map.put("def", def);
        map.put("sort", sort);
        map.put("valid", valid);
        HttpManager.commonBindObserver(task.addTransport(token, map), observer);
    }

    @Override
    public void clickNotice(String token, String id, String type, BaseHttpObserver<String> observer) {
        // Sends the id and type pair, both as strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        HttpManager.commonBindObserver(task.clickNotice(token, map), observer);
    }

    @Override
    public void deleteCompanyAccount(String token, String deleteId, BaseHttpObserver<String> observer) {
        // The three delete methods build the same single-key map and differ only in which task
        // endpoint they call.
        HashMap<String, String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteCompanyAccount(token, map), observer);
    }

    @Override
    public void deleteEmployee(String token, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteEmployee(token, map), observer);
    }

    @Override
    public void deleteTransport(String token, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteTransport(token, map), observer);
    }

    @Override
    public void editCompanyAccount(String token, String id, String date, String cdate, String udate, String money, String balance, String name, String account, String isdefault, BaseHttpObserver<String> observer) {
        // Unlike addCompanyAccount, this map has no cmp; it sends id and adds cdate, udate and
        // balance.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("date", date);
        map.put("cdate", cdate);
        map.put("udate", udate);
        map.put("money", money);
        map.put("balance", balance);
        map.put("name", name);
        map.put("account", account);
        map.put("isdefault", isdefault);
        HttpManager.commonBindObserver(task.editCompanyAccount(token, map), observer);
    }

    @Override
    public void editEmployee(String token, String cmp, String name, String phone, String pass, String address, BaseHttpObserver<String> observer) {
        // Sends only these five fields and no id, whereas editEmployee2 carries id plus the full
        // field set that addEmployee uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("name", name);
        map.put("phone", phone);
        map.put("pass", pass);
        map.put("address", address);
        HttpManager.commonBindObserver(task.editEmployee(token, map), observer);
    }

    @Override
    public void editEmployee2(String token, String cmp, String id, String roles, String rank, String number, String name, String phone, String account, String pass, String address, String valid, String formal, String salary, String induction, String post, BaseHttpObserver<String> observer) {
        // Same keys as addEmployee with id added; the all-String signature makes argument order
        // just as easy to get wrong.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("id", id);
        map.put("roles", roles);
        map.put("rank", rank);
        map.put("number", number);
        map.put("name", name);
        map.put("phone", phone);
        map.put("account", account);
        map.put("pass", pass);
        map.put("address", address);
        map.put("valid", valid);
        map.put("formal", formal);
        map.put("salary", salary);
        map.put("induction", induction);
        map.put("post", post);
        HttpManager.commonBindObserver(task.editEmployee2(token, map), observer);
    }

    @Override
    public void editTransport(String token, String id, String name, String district, String address, String phone, String def, String sort, String valid, BaseHttpObserver<String> observer) {
        // Same keys as addTransport plus id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        map.put("district", district);
        map.put("address", address);
        map.put("phone", phone);
        map.put("def", def);
        map.put("sort", sort);
        map.put("valid", valid);
        HttpManager.commonBindObserver(task.editTransport(token, map), observer);
    }

    @Override
    public void getAndroid(String token, String cmp, String key, BaseHttpObserver<String> observer) {
        // cmp and key are the only inputs.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("key", key);
        HttpManager.commonBindObserver(task.getAndroid(token, map), observer);
    }

    @Override
    public void getCompanyAccount(String token, String cmp, String query, BaseHttpObserver<List<CompanyAccountBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("query", query);
        HttpManager.commonBindObserver(task.getCompanyAccount(token, map), observer);
    }

    @Override
    public void getCustomerInfo(String token, String cmp, BaseHttpObserver<CustomerInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        // platform is fixed at "1" rather than taken from the caller; getEmpInfo sends the same
        // constant.
        map.put("platform", "1");
        HttpManager.commonBindObserver(task.getCustomerInfo(token, map), observer);
    }

    @Override
    public void getCustomerList(String token, String cmp, String page, String limit, BaseHttpObserver<List<CustomerBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        HttpManager.commonBindObserver(task.getCustomerList(token, map), observer);
    }

    @Override
    public void getCustomerProduct(String token, String cmp, BaseHttpObserver<SystemPackingBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getCustomerProduct(token, map), observer);
    }

    @Override
    public void getEmpInfo(String token, String cmp, BaseHttpObserver<EmployeeInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("platform", "1");
        HttpManager.commonBindObserver(task.getEmpInfo(token, map), observer);
    }

    @Override
    public void getEnumber(String token, String cmp, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getEnumber(token, map), observer);
    }

    @Override
    public void getLabels(String token, BaseHttpObserver<List<String>> observer) {
        // No map is built: the token is the only input. getPrintFooter works the same way.
        HttpManager.commonBindObserver(task.getLabels(token), observer);
    }

    @Override
    public void getMessageDetail(String token, String id, BaseHttpObserver<MessageBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpManager.commonBindObserver(task.getMessageDetail(token, map), observer);
    }

    @Override
    public void getMessageList(String token, String cmp, String page, String limit, String read, String label, BaseHttpObserver<List<MessageBean>> observer) {
        // read and label are sent alongside page and limit in one map, whatever their values.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("read", read);
        map.put("label", label);
        HttpManager.commonBindObserver(task.getMessageList(token, map), observer);
    }

    @Override
    public void getOrderAmountInfo(String token, String cmp, String mode, String start, String end, BaseHttpObserver<OrderAmountBean> observer) {
        // mode, start and end are passed through unchanged as strings; no range check is made
        // here.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("mode", mode);
        map.put("start", start);
        map.put("end", end);
        HttpManager.commonBindObserver(task.getOrderAmountInfo(token, map), observer);
    }

    @Override
    public void getPostList(String token, String page, String limit, String name, BaseHttpObserver<PostBean> observer) {
        // Unlike most calls here, this map has no cmp.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("name", name);
        HttpManager.commonBindObserver(task.getPostList(token, map), observer);
    }

    @Override
    public void getPrintFooter(String token, BaseHttpObserver<List<HeadInfoBean>> observer) {
        HttpManager.commonBindObserver(task.getPrintFooter(token), observer);
    }

    @Override
    public void getPrintTitle(String token, String key, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", key);
        // getPrintTitle and setPrintTitle both send the value under the same key field.
        HttpManager.commonBindObserver(task.getPrintTitle(token, map), observer);
    }

    @Override
    public void getRoles(String token, String cmp, String all, BaseHttpObserver<List<RolesBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("all", all);
        HttpManager.commonBindObserver(task.getRoles(token, map), observer);
    }

    @Override
    public void listEmployee(String token, String cmp, String page, String limit, String query, String roles, String rank, String number, String name, String phone, String address, String valid, String column, String order, BaseHttpObserver<List<EmployeeBean>> observer) {
        // Every key is always put, so a filter the caller does not want still appears in the map
        // with whatever value was passed. column and order ride along with the page and filter
        // values.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("query", query);
        map.put("roles", roles);
        map.put("rank", rank);
        map.put("number", number);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("valid", valid);
        map.put("column", column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listEmployee(token, map), observer);
    }

    @Override
    public void listTransport(String token, String cmp, String page, String limit, String name, String phone, String address, BaseHttpObserver<List<TransportBean>> observer) {
        // Same pattern as listEmployee with a smaller filter set and no sort keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        HttpManager.commonBindObserver(task.listTransport(token, map), observer);
    }

    @Override
    public void setCustomerProduct(String token, String cmp, String data, BaseHttpObserver<String> observer) {
        // data is sent as one string value, so any structure inside it must already be serialized
        // by the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("data", data);
        HttpManager.commonBindObserver(task.setCustomerProduct(token, map), observer);
    }

    @Override
    public void setEmpImg(String token, String filePath, BaseHttpObserver<String> observer) {
        File file = new File(filePath);
        // setEmpImg is the only method that checks the file before sending. When the file is
        // missing, a toast is shown and the method returns without building a request, so the
        // observer is never passed on from here.
        if (!file.exists()) {
            ToastUtils.show("文件不存在！");
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Wraps the file as the multipart field "file" with its own name as the filename, instead
        // of encoding the filename into a map key as addFeedBack does.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // An empty part typed multipart/form-data, passed to setEmpImg as its own argument next to
        // the file part.
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        HttpManager.commonBindObserver(task.setEmpImg(token, type, body), observer);
    }

    @Override
    public void setPrintFooter(String token, String id, String footers, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        // footers is one string value sent with the id.
        map.put("id", id);
        map.put("footers", footers);
        HttpManager.commonBindObserver(task.setPrintFooter(token, map), observer);
    }

    @Override
    public void setPrintTitle(String token, String key, String title, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        // Pairs with getPrintTitle, which reads by the same key field.
        map.put("key", key);
        map.put("title", title);
        HttpManager.commonBindObserver(task.setPrintTitle(token, map), observer);
    }
}
