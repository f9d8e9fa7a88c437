/*
 * Declares the order, order statistic and table-column calls. Every method takes token first.
 * Every other input is a String.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Customer.CustomerOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerSendProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;
import com.jalmeria.shoes2.A25175Bean.TableColsBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * Order, order statistic and table-column calls. Each call reports through a BaseHttpObserver whose
 * type argument is the response data type.
 */
public interface OrderModel {
    /**
     * editOrder takes id and invoicetype where this takes number, expect, type and toPrint. Its
     * adddetail, addpay and addfree stand where detail, pay and free are here. It also puts date
     * before accountid, while this puts accountid before date.
     */
    void addOrder(String token, String cmp, String emp, String number, String cid, String contact, String payed, String state, String accountid, String date, String expect, String remark, String detail, String pay, String free, String type, String toPrint, BaseHttpObserver<String> observer);

    void editOrder(String token, String cmp, String id, String emp, String cid, String contact, String payed, String state, String date, String accountid, String invoicetype, String remark, String adddetail, String addpay, String addfree, BaseHttpObserver<String> observer);

    /**
     * Addresses the detail by id, pid and spid, with unit, price, valid and remark.
     */
    void editOrderDetail(String token, String cmp, String id, String pid, String spid, String unit, String price, String valid, String remark, BaseHttpObserver<String> observer);

    /**
     * getCustomerSendProduct takes the same parameters in the same order but returns
     * CustomerSendProductBean. Neither takes cmp.
     */
    void getCustomerOrderProduct(String token, String page, String limit, String start, String end, String pnumber, String pname, String cnumber, String cname, String color, String size, BaseHttpObserver<CustomerOrderProductBean> observer);

    void getCustomerSendProduct(String token, String page, String limit, String start, String end, String pnumber, String pname, String cnumber, String cname, String color, String size, BaseHttpObserver<CustomerSendProductBean> observer);

    void getOnumber(String token, String cmp, BaseHttpObserver<String> observer);

    /**
     * Here page and limit come before cmp, while getOrderList puts cmp before page.
     */
    void getOrderByCustomer(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String cnumber, String cname, String pids, String notsend, String sendstate, String model, String confirmed, String pnumber, String pname, String color, String size, BaseHttpObserver<OrderByCustomerBean2> observer);

    /**
     * Unpaged. getOrderByEmployeeDetail and getOrderByProductDetail follow this shape with eid or
     * pid in place of cid, and each returns a List of its own detail bean.
     */
    void getOrderByCustomerDetail(String token, String cmp, String cid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByCustomerDetailBean>> observer);

    /**
     * Filters by emps, enumber and ename, where the customer form takes cnumber, cname and the
     * product filters.
     */
    void getOrderByEmployee(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String emps, String enumber, String ename, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByEmployeeBean2> observer);

    void getOrderByEmployeeDetail(String token, String cmp, String eid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByEmployeeDetailBean>> observer);

    void getOrderByProduct(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String pnumber, String pname, String spname, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByProductBean> observer);

    /**
     * Takes exactly the same parameters as getOrderByProduct and differs only in returning
     * OrderByProductBean2.
     */
    void getOrderByProduct2(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String pnumber, String pname, String spname, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByProductBean2> observer);

    void getOrderByProductDetail(String token, String cmp, String pid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByProductDetailBean>> observer);

    /**
     * Keyed only by id, with no cmp.
     */
    void getOrderDetail(String token, String id, BaseHttpObserver<OrderBean> observer);

    /**
     * Takes cmp before page, and column and order before the filters.
     */
    void getOrderList(String token, String cmp, String page, String limit, String column, String order, String state, String payed, String number, String cust, String cuAddress, String datestart, String dateend, String ename, String prod, String notsend, String remark, String type, BaseHttpObserver<EOrderBean> observer);

    /**
     * Returns a List of StatisticDetailBean for the given odids.
     */
    void getStatisticDetail(String token, String cmp, String odids, BaseHttpObserver<List<StatisticDetailBean>> observer);

    /**
     * Returns a TableColsBean for the named table.
     */
    void getTableCols(String token, String tableName, BaseHttpObserver<TableColsBean> observer);

    /**
     * Returns the items as a List of OrderByWarehouseBean.
     */
    void listProductW(String token, String cmp, String page, String limit, String product, String valid, String warehouseInStock, BaseHttpObserver<List<OrderByWarehouseBean>> observer);

    /**
     * Takes no cmp, while setOrderState does take one.
     */
    void setOrderDetailValid(String token, String ids, String valid, BaseHttpObserver<String> observer);

    void setOrderState(String token, String cmp, String ids, String state, BaseHttpObserver<String> observer);

    /**
     * Sets scaned for the single record given by id.
     */
    void setSendScaned(String token, String id, String scaned, BaseHttpObserver<String> observer);

    void setTableCols(String token, String tableName, BaseHttpObserver<String> observer);
}
