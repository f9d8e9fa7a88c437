/*
 * A singleton that turns account, fee and payment operations into requests on one shared
 * AccountTask service. Each public method copies its arguments into a new HashMap under fixed
 * keys. It then calls the AccountTask method with the same name, passing the token and that map.
 * The result goes with the caller's BaseHttpObserver to HttpManager.commonBindObserver. The token
 * is always passed to the task on its own and never put into the map. No method returns anything,
 * so the caller reaches the outcome only through the subscriber it supplies.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.Account.OrderPaymentBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountReportBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherFeeBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.AccountModel;
import com.jalmeria.shoes2.A25175Http.task.AccountTask;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-request state apart from the shared task, so one instance serves every caller, and
 * callers reach it only through getInstance.
 */
public class AccountManagerModel implements AccountModel {
    /**
     * Created once in the constructor and reused by every method, so all requests go through the
     * same service object.
     */
    private AccountTask task;
    /**
     * Volatile is needed for the double-checked locking in getInstance: without it, a thread could
     * see a non-null reference before the constructor's write to task is visible.
     */
    private static volatile AccountManagerModel instance = null;
    /**
     * Lazily creates the single instance on first call; later calls return it without locking.
     */
    public static final AccountManagerModel getInstance(){
        // The first check skips the lock once the instance exists, which is the common path.
        if (instance == null){
            synchronized (AccountManagerModel.class){
                // The second check is needed because two threads can both pass the first check;
                // only the one that enters the lock first creates the instance.
                if (instance == null){
                    instance = new AccountManagerModel();
                }
            }
        }
        return instance;
    }
    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private AccountManagerModel(){
        // Asks HttpManager for an AccountTask implementation; every request method depends on this
        // having run.
        task = HttpManager.getService(AccountTask.class);
    }

    //添加杂费
    @Override
    public void addOtherFee(String token, String cmp, String data, BaseHttpObserver<String> subscriber) {
        // A new map on every call means concurrent calls never share or overwrite each other's
        // parameters.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        // The data string is sent exactly as the caller gives it; any encoding of several fees
        // into one value is up to the caller.
        map.put("data",data);
        // The task call builds the request and commonBindObserver receives it together with the
        // subscriber; the result is reported only to the subscriber.
        HttpManager.commonBindObserver(task.addOtherFee(token, map), subscriber);
    }

    //添加收支分类
    @Override
    public void addPaymentClassify(String token, String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("parent",parent);
        map.put("name",name);
        map.put("priority",priority);
        // Priority and level go as strings; nothing here checks that they are numeric.
        map.put("level",level);
        HttpManager.commonBindObserver(task.addPaymentClassify(token,map),subscriber);
    }

    //批量添加客户回款
    @Override
    public void batchAddCustomerPayment(String token, String cmp, String data, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("data",data);
        HttpManager.commonBindObserver(task.batchAddCustomerPayment(token,map),subscriber);
    }

    //批量添加收支
    @Override
    public void batchAddPayment(String token, String cmp, String data, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("data",data);
        HttpManager.commonBindObserver(task.batchAddPayment(token,map), subscriber);
    }

    //删除客户回款
    @Override
    public void cancelCustomerPayment(String token, String uuids, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        // The plural key still carries one string, passed unchanged; the same holds for paids,
        // deleteId and ids in the cancel and delete methods below.
        map.put("uuids",uuids);
        HttpManager.commonBindObserver(task.cancelCustomerPayment(token,map), subscriber);
    }

    //取消订单收款
    @Override
    public void cancelOrderPayment(String token, String paids, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        // Only the paids value is sent, with no company (cmp) entry, as in the other cancel and
        // delete calls.
        map.put("paids",paids);
        HttpManager.commonBindObserver(task.cancelOrderPayment(token,map), subscriber);
    }

    //删除杂费
    @Override
    public void cancelOtherFee(String token, String deleteId, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("deleteId",deleteId);
        HttpManager.commonBindObserver(task.cancelOtherFee(token,map), subscriber);
    }

    //删除其他收支
    @Override
    public void cancelOtherPayment(String token, String ids, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("ids",ids);
        HttpManager.commonBindObserver(task.cancelOtherPayment(token,map), subscriber);
    }

    //删除收支分类
    @Override
    public void deletePaymentClassify(String token, String deleteId, BaseHttpObserver<String> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("deleteId",deleteId);
        HttpManager.commonBindObserver(task.deletePaymentClassify(token,map),subscriber);
    }

    //编辑客户回款
    @Override
    public void editCustomerPayment(String token, String uuid, String date, String pay, String free, String back, String otherBack, String accountId, String remark, BaseHttpObserver<String> subscriber) {
        // This edit call names the record by uuid and sends no cmp entry; every field below is
        // sent on each call, so the caller supplies the full set of values.
        HashMap<String,String>map = new HashMap<>();
        map.put("uuid",uuid);
        map.put("date",date);
        map.put("pay",pay);
        map.put("free",free);
        map.put("back",back);
        map.put("otherBack",otherBack);
        map.put("accountId",accountId);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editCustomerPayment(token,map),subscriber);
    }

    //编辑订单收款
    @Override
    public void editOrderPayment(String token, String paydata, String freedata, String remark, BaseHttpObserver<String> subscriber) {
        // The payment and waiver details travel as two prebuilt strings, paydata and freedata,
        // rather than as separate fields.
        HashMap<String,String>map = new HashMap<>();
        map.put("paydata",paydata);
        map.put("freedata",freedata);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editOrderPayment(token,map),subscriber);
    }

    //编辑杂费
    @Override
    public void editOtherFee(String token, String id, String date, String cid, String amount, String title, String remark, BaseHttpObserver<String> subscriber) {
        // Like the other edits, all fields are put into the map on every call, whether or not the
        // caller changed them.
        HashMap<String,String>map = new HashMap<>();
        map.put("id",id);
        map.put("date",date);
        map.put("cid",cid);
        map.put("amount",amount);
        map.put("title",title);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editOtherFee(token, map),subscriber);
    }

    //编辑其他收支
    @Override
    public void editOtherPayment(String token, String id, String date, String supply, String amount, String balance, String remark, String type, BaseHttpObserver<String> subscriber) {
        // Type goes next to amount and balance as a plain string; no value is checked here.
        HashMap<String,String>map = new HashMap<>();
        map.put("id",id);
        map.put("date",date);
        map.put("supply",supply);
        map.put("amount",amount);
        map.put("balance",balance);
        map.put("remark",remark);
        map.put("type",type);
        HttpManager.commonBindObserver(task.editOtherPayment(token,map),subscriber);
    }

    //编辑收支分类
    @Override
    public void editPaymentClassify(String token, String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> subscriber) {
        // Unlike the other edit methods, this one also sends cmp along with the record id.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("id",id);
        map.put("parent",parent);
        map.put("name",name);
        map.put("priority",priority);
        map.put("level",level);
        HttpManager.commonBindObserver(task.editPaymentClassify(token,map),subscriber);
    }

    //收支列表
    @Override
    public void getAccountList(String token, String cmp, String page, String limit, String column, String order, String from, String cid, String category, String title, String remark, BaseHttpObserver<AccountBean> subscriber) {
        // Paging, sorting (column and order) and filter values are all forwarded as given; the map
        // holds one entry per argument, ten in all.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("column",column);
        map.put("order",order);
        map.put("from",from);
        map.put("cid",cid);
        map.put("category",category);
        map.put("title",title);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.getAccountList(token,map),subscriber);

    }

    //客户回款(收款)列表
    @Override
    public void getCustomerPayment(String token, String cmp, String page, String limit, String cid, String start, String end, String sendComplete, BaseHttpObserver<CustomerAccountBean2> subscriber) {
        // The date range goes as separate start and end strings; sendComplete is added as another
        // filter key.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("cid",cid);
        map.put("start",start);
        map.put("end",end);
        map.put("sendComplete",sendComplete);
        HttpManager.commonBindObserver(task.getCustomerPayment(token,map),subscriber);
    }

    //客户余额
    @Override
    public void getNeedPayment(String token, String cmp, String page, String limit, String cids, String start, String end, String cucids, String showown, BaseHttpObserver<AccountReportBean> subscriber) {
        // Both cids and cucids are sent as single strings, and showown goes as one more flag-like
        // value.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("cids",cids);
        map.put("start",start);
        map.put("end",end);
        map.put("cucids",cucids);
        map.put("showown",showown);
        HttpManager.commonBindObserver(task.getNeedPayment(token,map),subscriber);
    }

    //查询订单收款
    @Override
    public void getOrderPayment(String token, String oid, BaseHttpObserver<OrderPaymentBean> subscriber) {
        // Only the order id is sent; the subscriber receives an OrderPaymentBean.
        HashMap<String,String>map = new HashMap<>();
        map.put("oid",oid);
        HttpManager.commonBindObserver(task.getOrderPayment(token,map),subscriber);
    }

    //查询收支分类
    @Override
    public void getPaymentClassify(String token, String cmp, BaseHttpObserver<List<ChildrenBean>> subscriber) {
        // The subscriber is typed for a List of ChildrenBean, so the classification result arrives
        // as a list.
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.getPaymentClassify(token,map),subscriber);
    }

    /**
     * Lists customer payments with paging, a date range, filters such as order number and creator,
     * and sorting by column and order; twelve entries are added to the map.
     */
    @Override
    public void listCustomerPayment(String token, String cmp, String page, String limit, String start, String end, String from, String cid, String onumber, String creator, String remark, String column, String order, BaseHttpObserver<AccountBean> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start);
        map.put("end",end);
        map.put("from",from);
        map.put("cid",cid);
        map.put("onumber",onumber);
        map.put("creator",creator);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order",order);
        HttpManager.commonBindObserver(task.listCustomerPayment(token,map),subscriber);
    }

    /**
     * Lists miscellaneous fees with paging, date range, filters and sorting; unlike the other list
     * methods, it puts no cmp entry into the map.
     */
    @Override
    public void listOtherFee(String token, String page, String limit, String start, String end, String cid, String title, String creator, String remark, String column, String order, BaseHttpObserver<OtherFeeBean> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start);
        map.put("end",end);
        map.put("cid",cid);
        map.put("title",title);
        map.put("creator",creator);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order",order);
        HttpManager.commonBindObserver(task.listOtherFee(token,map),subscriber);
    }

    /**
     * Lists other income and expense records by company, with paging, a date range and sorting
     * only, and no text filters.
     */
    @Override
    public void listOtherPayment(String token, String cmp, String page, String limit, String start, String end, String column, String order, BaseHttpObserver<OtherAccountBean> subscriber) {
        HashMap<String,String>map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start);
        map.put("end",end);
        map.put("column",column);
        map.put("order",order);
        // Results reach the caller as OtherAccountBean through the subscriber, like every other
        // method in this class.
        HttpManager.commonBindObserver(task.listOtherPayment(token,map),subscriber);
    }
}
