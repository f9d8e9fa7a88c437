/*
 * Turns delivery calls into requests. Each method copies its arguments into a new HashMap of
 * string fields, and null arguments stay null values. It then passes the matching DeliverTask
 * call, built from the token and that map, to HttpManager.commonBindObserver with the caller's
 * observer. The task comes once from HttpManager.getService in the private constructor, and
 * getInstance hands out the one shared instance. Results reach only the observer.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.DeliverModel;
import com.jalmeria.shoes2.A25175Http.task.DeliverTask;

import java.util.HashMap;
import java.util.List;

public class DeliverManagerModel implements DeliverModel {
    /**
     * volatile lets other threads see the constructed task once they read a non-null instance.
     */
    private static volatile DeliverManagerModel instance;
    private DeliverTask task;

    private DeliverManagerModel() {
        task = HttpManager.getService(DeliverTask.class);
    }

    /**
     * The second null check under the class lock keeps two racing first callers from building two
     * instances.
     */
    public static final DeliverManagerModel getInstance() {
        if (instance == null) {
            synchronized (DeliverManagerModel.class) {
                if (instance == null) {
                    instance = new DeliverManagerModel();
                }
            }
        }
        return instance;
    }

    /**
     * addOrderSend and addProductSend send the same ten keys. They differ only in the task method
     * called and the result: one String here, a List of strings there.
     */
    @Override
    public void addOrderSend(String token, String cmp, String cid, String date, String remark, String detail, String stock, String wid, String complete, String upStockDate, String stockIn, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("cid", cid);
        map.put("date", date);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("stock", stock);
        map.put("wid", wid);
        map.put("complete", complete);
        map.put("upStockDate", upStockDate);
        map.put("stockIn", stockIn);
        HttpManager.commonBindObserver(task.addOrderSend(token, map), observer);
    }

    @Override
    public void addProductSend(String token, String cmp, String cid, String date, String remark, String detail, String stock, String wid, String complete, String upStockDate, String stockIn, BaseHttpObserver<List<String>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("cid", cid);
        map.put("date", date);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("stock", stock);
        map.put("wid", wid);
        map.put("complete", complete);
        map.put("upStockDate", upStockDate);
        map.put("stockIn", stockIn);
        HttpManager.commonBindObserver(task.addProductSend(token, map), observer);
    }

    /**
     * No cmp is sent; data, remark and inRecord are forwarded as given.
     */
    @Override
    public void cancelOrderDetailSend(String token, String data, String remark, String inRecord, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        map.put("remark", remark);
        map.put("inRecord", inRecord);
        HttpManager.commonBindObserver(task.cancelOrderDetailSend(token, map), observer);
    }

    /**
     * Addresses one send item by sdiid, as editSendDetail does. This call sends cancelUnit, where
     * that one sends sendedUnit.
     */
    @Override
    public void cancelSendItemUnit(String token, String sdiid, String cancelUnit, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sdiid", sdiid);
        map.put("cancelUnit", cancelUnit);
        HttpManager.commonBindObserver(task.cancelSendItemUnit(token, map), observer);
    }

    @Override
    public void editSendDetail(String token, String sdiid, String sendedUnit, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sdiid", sdiid);
        map.put("sendedUnit", sendedUnit);
        HttpManager.commonBindObserver(task.editSendDetail(token, map), observer);
    }

    /**
     * Puts all seventeen filter and sort keys even when a value is null, so the caller picks which
     * filters apply. column and order set the sorting.
     */
    @Override
    public void getDeliverList(String token, String cmp, String page, String limit, String oid, String column, String order, String onumber, String cname, String saler, String remark, String start, String end, String stockOut, String pnumber, String pname, String color, String size, BaseHttpObserver<DeliverBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("oid", oid);
        map.put("column", column);
        map.put("order", order);
        map.put("onumber", onumber);
        map.put("cname", cname);
        map.put("saler", saler);
        map.put("remark", remark);
        map.put("start", start);
        map.put("end", end);
        map.put("stockOut", stockOut);
        map.put("pnumber", pnumber);
        map.put("pname", pname);
        map.put("color", color);
        map.put("size", size);
        HttpManager.commonBindObserver(task.getDeliverList(token, map), observer);
    }

    /**
     * Only oid is sent; the observer gets one DaiFaHuoOfCustomerBean per entry of the returned
     * list.
     */
    @Override
    public void getNeedSendOrderDetail(String token, String oid, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", oid);
        HttpManager.commonBindObserver(task.getNeedSendOrderDetail(token, map), observer);
    }

    /**
     * Shares most keys with getDeliverList. It adds sdid and uses ename where that call uses
     * saler, and has no pnumber, pname, color or size.
     */
    @Override
    public void listSendDetail(String token, String cmp, String page, String limit, String oid, String sdid, String column, String order, String onumber, String cname, String ename, String remark, String start, String end, String stockOut, BaseHttpObserver<DeliverDetailBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("page", page);
        map.put("limit", limit);
        map.put("oid", oid);
        map.put("sdid", sdid);
        map.put("column", column);
        map.put("order", order);
        map.put("onumber", onumber);
        map.put("cname", cname);
        map.put("ename", ename);
        map.put("remark", remark);
        map.put("start", start);
        map.put("end", end);
        map.put("stockOut", stockOut);
        HttpManager.commonBindObserver(task.listSendDetail(token, map), observer);
    }

    /**
     * Like addOrderSend but keyed by oid instead of cid, and without complete, upStockDate or
     * stockIn.
     */
    @Override
    public void saveOrderDetailSend(String token, String cmp, String oid, String date, String remark, String detail, String stock, String wid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("oid", oid);
        map.put("date", date);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("stock", stock);
        map.put("wid", wid);
        HttpManager.commonBindObserver(task.saveOrderDetailSend(token, map), observer);
    }
}
