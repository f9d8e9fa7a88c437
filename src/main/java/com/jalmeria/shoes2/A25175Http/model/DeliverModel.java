/*
 * Declares the delivery calls. Every method takes token first and the observer last, and every
 * other input is a String.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * Delivery (send) calls. Each call reports through a BaseHttpObserver whose type argument is the
 * response data type.
 */
public interface DeliverModel {
    /**
     * addProductSend takes exactly the same parameters in the same order. The only difference is
     * the reply type: String here, List<String> there.
     */
    void addOrderSend(String token, String cmp, String cid, String date, String remark, String detail, String stock, String wid, String complete, String upStockDate, String stockIn, BaseHttpObserver<String> observer);

    void addProductSend(String token, String cmp, String cid, String date, String remark, String detail, String stock, String wid, String complete, String upStockDate, String stockIn, BaseHttpObserver<List<String>> observer);

    /**
     * Takes no cmp. The reply data is a String.
     */
    void cancelOrderDetailSend(String token, String data, String remark, String inRecord, BaseHttpObserver<String> observer);

    void cancelSendItemUnit(String token, String sdiid, String cancelUnit, BaseHttpObserver<String> observer);

    void editSendDetail(String token, String sdiid, String sendedUnit, BaseHttpObserver<String> observer);

    /**
     * The list filters are all Strings, and column and order are passed alongside them. The reply
     * is a single DeliverBean, not a List.
     */
    void getDeliverList(String token, String cmp, String page, String limit, String oid, String column, String order, String onumber, String cname, String saler, String remark, String start, String end, String stockOut, String pnumber, String pname, String color, String size, BaseHttpObserver<DeliverBean> observer);

    /**
     * Keyed only by oid, this returns a List of DaiFaHuoOfCustomerBean.
     */
    void getNeedSendOrderDetail(String token, String oid, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer);

    void listSendDetail(String token, String cmp, String page, String limit, String oid, String sdid, String column, String order, String onumber, String cname, String ename, String remark, String start, String end, String stockOut, BaseHttpObserver<DeliverDetailBean> observer);

    /**
     * Compared with addOrderSend, this takes oid where that takes cid, and it drops complete,
     * upStockDate and stockIn.
     */
    void saveOrderDetailSend(String token, String cmp, String oid, String date, String remark, String detail, String stock, String wid, BaseHttpObserver<String> observer);
}
