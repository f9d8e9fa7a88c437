/*
 * Turns customer-related calls into requests. Each method except upload copies its arguments into
 * a new HashMap of string fields under fixed keys. It then hands the task's matching call, built
 * from the token and that map, to HttpManager.commonBindObserver together with the caller's
 * observer. The task comes once from HttpManager.getService in the private constructor and is
 * shared by every call through the single instance from getInstance. upload instead builds a map
 * of multipart file bodies, or for an empty list binds a ready-made empty result. No method
 * returns a value; results reach only the observer.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Customer.DataStorageBean;
import com.jalmeria.shoes2.A25175Bean.Customer.FollowUpBean;
import com.jalmeria.shoes2.A25175Bean.Customer.ImageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmeria.shoes2.A25175Http.ApiBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.CustomerModel;
import com.jalmeria.shoes2.A25175Http.task.CustomerTask;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton that holds no per-call state: every method builds a fresh map, so calls
 * share nothing but the task.
 */
public class CustomerManagerModel implements CustomerModel {
    /**
     * volatile makes the fully built object, including its task field, visible to other threads
     * once the reference is published. Without it, the unlocked read in getInstance could see a
     * non-null instance whose task is not yet visible.
     */
    private static volatile CustomerManagerModel instance;
    /**
     * Assigned only in the constructor and used by every request method afterwards.
     */
    private CustomerTask task;

    private CustomerManagerModel() {
        task = HttpManager.getService(CustomerTask.class);
    }

    /**
     * Double-checked locking. The unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances and two services.
     */
    public static final CustomerManagerModel getInstance() {
        if (instance == null) {
            synchronized (CustomerManagerModel.class) {
                if (instance == null) {
                    instance = new CustomerManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void addContactMap(String token, String cid, String lat, String lng, String province, String city, String county, String street, String value, BaseHttpObserver<String> observer) {
        // HashMap keeps null values, so a null argument is passed to the task as a null entry
        // under its key rather than being dropped or rejected here; this holds for every map in
        // the class.
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("street", street);
        map.put("value", value);
        HttpManager.commonBindObserver(task.addContactMap(token, map), observer);
    }

    /**
     * Copies thirty fields under keys spelled like the parameters, without checking or converting
     * any value. The answer arrives as an AddCustomerBean, the same type customerDetail and
     * editCustomer deliver.
     */
    @Override
    public void addCustomer(String token, String cmp, String category, String rank, String start, String end, String cnumber, String cname, String beginBill, String emp, String phone, String username, String password, String invoice, String invoicephone, String invoiceaddress, String taxIdentification, String bankname, String bankaccountnumber, String remark, String valid, String contacts, String state, String self, String showEmp, String discount, String sendLimit, String hangye, String laiyuan, String youxiang, String wangzhi, BaseHttpObserver<AddCustomerBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("category", category);
        map.put("rank", rank);
        map.put("start", start);
        map.put("end", end);
        map.put("cnumber", cnumber);
        map.put("cname", cname);
        map.put("beginBill", beginBill);
        map.put("emp", emp);
        map.put("phone", phone);
        map.put("username", username);
        map.put("password", password);
        map.put("invoice", invoice);
        map.put("invoicephone", invoicephone);
        map.put("invoiceaddress", invoiceaddress);
        map.put("taxIdentification", taxIdentification);
        map.put("bankname", bankname);
        map.put("bankaccountnumber", bankaccountnumber);
        map.put("remark", remark);
        map.put("valid", valid);
        map.put("contacts", contacts);
        map.put("state", state);
        map.put("self", self);
        map.put("showEmp", showEmp);
        map.put("discount", discount);
        map.put("sendLimit", sendLimit);
        map.put("hangye", hangye);
        map.put("laiyuan", laiyuan);
        map.put("youxiang", youxiang);
        map.put("wangzhi", wangzhi);
        HttpManager.commonBindObserver(task.addCustomer(token, map), observer);
    }

    @Override
    public void addCustomerClassify(String token, String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("parent", parent);
        map.put("name", name);
        map.put("priority", priority);
        map.put("level", level);
        HttpManager.commonBindObserver(task.addCustomerClassify(token, map), observer);
    }

    @Override
    public void addFollowUp(String token, String cid, String cmid, String info, String date, String attach, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("cmid", cmid);
        map.put("info", info);
        map.put("date", date);
        map.put("attach", attach);
        HttpManager.commonBindObserver(task.addFollowUp(token, map), observer);
    }

    /**
     * Sends cmp and id and yields an AddCustomerBean, whereas getCustomerDetail sends only id and
     * yields a CustomerDetailBean; the two are separate task calls.
     */
    @Override
    public void customerDetail(String token, String cmp, String id, BaseHttpObserver<AddCustomerBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("id", id);
        HttpManager.commonBindObserver(task.customerDetail(token, map), observer);
    }

    /**
     * deleteIds travels as one string, so any joining of several ids must already be done by the
     * caller.
     */
    @Override
    public void deleteCustomer(String token, String cmp, String deleteIds, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("deleteIds", deleteIds);
        HttpManager.commonBindObserver(task.deleteCustomer(token, map), observer);
    }

    /**
     * Unlike the add and edit classify calls, only the id is sent here, with no cmp key.
     */
    @Override
    public void deleteCustomerClassify(String token, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteCustomerClassify(token, map), observer);
    }

    @Override
    public void deleteFollowUp(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", ids);
        HttpManager.commonBindObserver(task.deleteFollowUp(token, map), observer);
    }

    /**
     * Same keys as addContactMap plus id, which names the entry being changed.
     */
    @Override
    public void editContactMap(String token, String id, String cid, String lat, String lng, String province, String city, String county, String street, String value, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cid", cid);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("street", street);
        map.put("value", value);
        HttpManager.commonBindObserver(task.editContactMap(token, map), observer);
    }

    /**
     * Sends the addCustomer field set plus id, but with the key shareEmp where addCustomer uses
     * showEmp. A caller moving between the two must pass that value under the other parameter.
     */
    @Override
    public void editCustomer(String token, String cmp, String id, String category, String rank, String start, String end, String cnumber, String cname, String beginBill, String emp, String phone, String username, String password, String invoice, String invoicephone, String invoiceaddress, String taxIdentification, String bankname, String bankaccountnumber, String remark, String valid, String contacts, String self, String shareEmp, String state, String discount, String sendLimit, String hangye, String laiyuan, String youxiang, String wangzhi, BaseHttpObserver<AddCustomerBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("id", id);
        map.put("category", category);
        map.put("rank", rank);
        map.put("start", start);
        map.put("end", end);
        map.put("cnumber", cnumber);
        map.put("cname", cname);
        map.put("beginBill", beginBill);
        map.put("emp", emp);
        map.put("phone", phone);
        map.put("username", username);
        map.put("password", password);
        map.put("invoice", invoice);
        map.put("invoicephone", invoicephone);
        map.put("invoiceaddress", invoiceaddress);
        map.put("taxIdentification", taxIdentification);
        map.put("bankname", bankname);
        map.put("bankaccountnumber", bankaccountnumber);
        map.put("remark", remark);
        map.put("valid", valid);
        map.put("contacts", contacts);
        map.put("self", self);
        map.put("shareEmp", shareEmp);
        map.put("state", state);
        map.put("discount", discount);
        map.put("sendLimit", sendLimit);
        map.put("hangye", hangye);
        map.put("laiyuan", laiyuan);
        map.put("youxiang", youxiang);
        map.put("wangzhi", wangzhi);
        HttpManager.commonBindObserver(task.editCustomer(token, map), observer);
    }

    /**
     * Same keys as addCustomerClassify plus id.
     */
    @Override
    public void editCustomerClassify(String token, String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("id", id);
        map.put("parent", parent);
        map.put("name", name);
        map.put("priority", priority);
        map.put("level", level);
        HttpManager.commonBindObserver(task.editCustomerClassify(token, map), observer);
    }

    /**
     * Same keys as addFollowUp plus id.
     */
    @Override
    public void editFollowUp(String token, String id, String cid, String cmid, String info, String date, String attach, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cid", cid);
        map.put("cmid", cmid);
        map.put("info", info);
        map.put("date", date);
        map.put("attach", attach);
        HttpManager.commonBindObserver(task.editFollowUp(token, map), observer);

    }

    @Override
    public void getCNumber(String token, String cmp, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getCNumber(token, map), observer);
    }

    /**
     * page and limit are forwarded as strings unchanged, so no paging arithmetic or bounds check
     * happens here; cids is likewise one string.
     */
    @Override
    public void getContactMapList(String token, String page, String limit, String cids, BaseHttpObserver<ContactMapBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("limit", limit);
        map.put("cids", cids);
        HttpManager.commonBindObserver(task.getContactMapList(token, map), observer);
    }

    @Override
    public void getCustomerClassify(String token, String cmp, BaseHttpObserver<List<ChildrenBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getCustomerClassify(token, map), observer);
    }

    @Override
    public void getCustomerDetail(String token, String id, BaseHttpObserver<CustomerDetailBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpManager.commonBindObserver(task.getCustomerDetail(token, map), observer);
    }

    /**
     * Filters by contactname and contactphone. getCustomerList2 instead filters by phone, customer
     * and state and yields CustomerBean2 items.
     */
    @Override
    public void getCustomerList(String token, String cmp, String page, String limit, String category, String cnumber, String cname, String contactname, String contactphone, BaseHttpObserver<List<CustomerBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("category", category);
        map.put("cnumber", cnumber);
        map.put("cname", cname);
        map.put("contactname", contactname);
        map.put("contactphone", contactphone);
        HttpManager.commonBindObserver(task.getCustomerList(token, map), observer);
    }

    @Override
    public void getCustomerList2(String token, String cmp, String page, String limit, String category, String cnumber, String cname, String phone, String customer, String state, BaseHttpObserver<List<CustomerBean2>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("category", category);
        map.put("cnumber", cnumber);
        map.put("cname", cname);
        map.put("phone", phone);
        map.put("customer", customer);
        map.put("state", state);
        HttpManager.commonBindObserver(task.getCustomerList2(token, map), observer);
    }

    /**
     * Only cmp is sent. The matching setter sends ranks as one string with no cmp key, while this
     * getter yields a list of strings.
     */
    @Override
    public void getCustomerRanksSetting(String token, String cmp, BaseHttpObserver<List<String>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        HttpManager.commonBindObserver(task.getCustomerRanksSetting(token, map), observer);
    }

    /**
     * The map stays empty, so the token is the only input of this request.
     */
    @Override
    public void getCustomerState(String token, BaseHttpObserver<CustomerStateDataBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getCustomerState(token, map), observer);
    }

    /**
     * share and key are forwarded unchanged as the two lookup fields.
     */
    @Override
    public void getDataStorage(String token, String share, String key, BaseHttpObserver<DataStorageBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("share", share);
        map.put("key", key);
        HttpManager.commonBindObserver(task.getDataStorage(token, map), observer);
    }

    @Override
    public void getFollowUpList(String token, String cid, BaseHttpObserver<FollowUpBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cid", cid);
        HttpManager.commonBindObserver(task.getFollowUpList(token, map), observer);
    }

    /**
     * Paged like the other list calls through page and limit strings; the items arrive as
     * CompanyAccountBean.
     */
    @Override
    public void listTransport(String token, String cmp, String page, String limit, BaseHttpObserver<List<CompanyAccountBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        HttpManager.commonBindObserver(task.listTransport(token, map), observer);
    }

    @Override
    public void removeEmployeeCustomer(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", ids);
        HttpManager.commonBindObserver(task.removeEmployeeCustomer(token, map), observer);
    }

    @Override
    public void setCustomerRanksSetting(String token, String ranks, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ranks", ranks);
        HttpManager.commonBindObserver(task.setCustomerRanksSetting(token, map), observer);
    }

    /**
     * ids and valid are both single strings, so one call applies the same valid value to every id
     * the caller packed into ids.
     */
    @Override
    public void setCustomerValid(String token, String cmp, String ids, String valid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("ids", ids);
        map.put("valid", valid);
        HttpManager.commonBindObserver(task.setCustomerValid(token, map), observer);
    }

    /**
     * Sends every path as one multipart request. A multipart body needs a part, so an empty list
     * sends nothing and hands the observer an empty list at once. A null list throws
     * NullPointerException before anything is sent.
     */
    @Override
    public void upload(String token, List<String> paths, BaseHttpObserver<List<ImageBean>> observer) {
        // The check runs before any File is made, so an empty list reaches the observer through
        // the same commonBindObserver path as a real response.
        if (paths.isEmpty()) {
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds an
            // ApiBean whose data is a typed empty List of ImageBean rather than untyped maps.
            HttpManager.commonBindObserver(Observable.just(new Gson().<ApiBean<List<ImageBean>>>fromJson("{\"code\":\"1\",\"data\":[]}",
                    new TypeToken<ApiBean<List<ImageBean>>>() { }.getType())), observer);
            return;
        }
        // IdentityHashMap does not iterate in insertion order, so the parts need not go out in the
        // order of paths.
        Map<String, RequestBody> map = new IdentityHashMap<>();
        for (String path : paths) {
            // Only the path string is used. The file is not checked here; OkHttp reads it when the
            // request body is written, so it must still exist then.
            File file = new File(path);
            // Every part gets the media type image/jpg, whatever the file's extension.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            // the part name carries the file name into the multipart Content-Disposition header
            map.put("file\"; filename=\"" + file.getName(), body);
        }
        // Part keys are built from file names only. Two paths that share a file name in different
        // folders yield equal keys, so the map compares keys by identity and both parts are
        // sent.
        HttpManager.commonBindObserver(task.upload(token, map), observer);
    }
}
