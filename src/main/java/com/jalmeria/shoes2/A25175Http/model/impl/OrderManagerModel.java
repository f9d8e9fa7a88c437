/*
 * Turns each order request into a string-to-string map and passes it, together with the caller's
 * token, to the matching method of the OrderTask service that HttpManager.getService supplies.
 * HttpManager.commonBindObserver then links the returned call to the caller's BaseHttpObserver,
 * and the observer's type parameter decides which bean the result arrives as. Callers outside the
 * class go through getInstance, which creates the single instance lazily; the service field is set
 * while that instance is built, so it is fetched once and shared by every request. Every method
 * returns void and builds a fresh map on each call, so the instance and its service are the only
 * state shared between calls.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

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
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.OrderModel;
import com.jalmeria.shoes2.A25175Http.task.OrderTask;

import java.util.HashMap;
import java.util.List;

public class OrderManagerModel implements OrderModel {

    //创建一个OrderManagerModel的实例instance
    private OrderManagerModel(){}
    /**
     * Volatile, so a thread that sees a non-null value in getInstance's unlocked first check also
     * sees a fully built object, task field included; without it the double-checked lock could
     * hand out a partly constructed instance.
     */
    private static volatile OrderManagerModel instance;
    /**
     * Returns the one shared instance and creates it on first use. The outer null test skips
     * locking once the instance exists. The inner test, run under the class lock, stops two
     * threads that both passed the outer test from each building an instance.
     */
    public final static OrderManagerModel getInstance(){
        if (instance==null){
            synchronized (OrderManagerModel.class){
                if (instance==null){
                    // Building the instance also runs the task field initializer, so this is the
                    // only point where this class calls HttpManager.getService for OrderTask.
                    instance=new OrderManagerModel();
                }
            }
        }
        return instance;
    }

    //注入

    private OrderTask task= HttpManager.getService(OrderTask.class);


    //实现各个方法，收集参数

    //添加订单
    @Override
    public void addOrder(String token, String cmp, String emp, String number, String cid, String contact, String payed, String state, String accountid, String date, String expect, String remark, String detail, String pay, String free, String type, String toPrint, BaseHttpObserver<String> observer) {
        // Each argument is stored as-is, without checks, under a key named like its parameter; a
        // null argument becomes a key mapped to null, since HashMap accepts null values. Because
        // HashMap keeps no insertion order, the order of the put calls has no effect on what is
        // sent. The token travels beside the map and is never one of its entries.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("emp",emp);
        map.put("number",number);
        map.put("cid",cid);
        map.put("contact",contact);
        map.put("payed",payed);
        map.put("state",state);
        map.put("accountid",accountid);
        map.put("date",date);
        map.put("expect",expect);
        map.put("remark",remark);
        map.put("detail",detail);
        map.put("pay",pay);
        map.put("free",free);
        map.put("type",type);
        map.put("toPrint",toPrint);
        // The object returned by task.addOrder is not kept here; commonBindObserver connects it to
        // the observer, which gets the result as a String.
        HttpManager.commonBindObserver(task.addOrder(token,map),observer);
    }

    //修改订单
    @Override
    public void editOrder(String token, String cmp, String id, String emp, String cid, String contact, String payed, String state, String date, String accountid, String invoicetype, String remark, String adddetail, String addpay, String addfree, BaseHttpObserver<String> observer) {
        // Compared with addOrder, this map adds id and invoicetype and uses adddetail, addpay and
        // addfree in place of detail, pay and free. It sends no number, expect, type or toPrint.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("id",id);
        map.put("emp",emp);
        map.put("cid",cid);
        map.put("contact",contact);
        map.put("payed",payed);
        map.put("state",state);
        map.put("date",date);
        map.put("accountid",accountid);
        map.put("invoicetype",invoicetype);
        map.put("remark",remark);
        map.put("adddetail",adddetail);
        map.put("addpay",addpay);
        map.put("addfree",addfree);
        HttpManager.commonBindObserver(task.editOrder(token,map),observer);
    }

    //修改订单明细
    @Override
    public void editOrderDetail(String token, String cmp, String id, String pid, String spid, String unit, String price, String valid, String remark, BaseHttpObserver<String> observer) {
        // Targets one row by id and sends pid, spid, unit, price, valid and remark beside it.
        // Every value, price included, is a String, so any number formatting is up to the caller.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("id",id);
        map.put("pid",pid);
        map.put("spid",spid);
        map.put("unit",unit);
        map.put("price",price);
        map.put("valid",valid);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editOrderDetail(token,map),observer);
    }

    //客户订单产品信息
    @Override
    public void getCustomerOrderProduct(String token, String page, String limit, String start, String end, String pnumber, String pname, String cnumber, String cname, String color, String size, BaseHttpObserver<CustomerOrderProductBean> observer) {
        // A paged query: page and limit go through untouched. For example, page "2" with limit
        // "20" is sent as exactly those two strings, and no paging arithmetic happens in this
        // class. The other eight keys are filters.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start); //开始时间
        map.put("end",end);  //结束时间
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("cnumber",cnumber);
        map.put("cname",cname);
        map.put("color",color);
        map.put("size",size);
        HttpManager.commonBindObserver(task.getCustomerOrderProduct(token,map),observer);
    }

    //客户发货产品信息
    @Override
    public void getCustomerSendProduct(String token, String page, String limit, String start, String end, String pnumber, String pname, String cnumber, String cname, String color, String size, BaseHttpObserver<CustomerSendProductBean> observer) {
        // Sends exactly the same ten keys as getCustomerOrderProduct; only the OrderTask method
        // called and the CustomerSendProductBean handed to the observer differ.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start); //开始时间
        map.put("end",end);  //结束时间
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("cnumber",cnumber);
        map.put("cname",cname);
        map.put("color",color);
        map.put("size",size);
        HttpManager.commonBindObserver(task.getCustomerSendProduct(token,map),observer);
    }

    //生成订单编码
    @Override
    public void getOnumber(String token, String cmp, BaseHttpObserver<String> observer) {
        // Apart from the token, only cmp is sent; the result reaches the observer as a plain
        // String.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.getOnumber(token,map),observer);
    }

    //按顾客统计
    @Override
    public void getOrderByCustomer(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String cnumber, String cname, String pids, String notsend, String sendstate, String model, String confirmed,String pnumber, String pname,String color,String size, BaseHttpObserver<OrderByCustomerBean2> observer) {
        // The widest map in this class, with twenty keys: paging, cmp, a start/end range and
        // filters. Keys such as states, cids and pids each hold a single String, so if several
        // values are meant, the caller must combine them into one string first.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("cmp",cmp);
        map.put("start",start);
        map.put("end",end);
        map.put("pcategory",pcategory);
        map.put("cucategory",cucategory);
        map.put("states",states);
        map.put("cids",cids);
        map.put("cnumber",cnumber);
        map.put("cname",cname);
        map.put("pids",pids);
        map.put("notsend",notsend);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("color",color);
        map.put("size",size);
        HttpManager.commonBindObserver(task.getOrderByCustomer(token,map),observer);
    }

    //按顾客统计:订单详情
    @Override
    public void getOrderByCustomerDetail(String token, String cmp, String cid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByCustomerDetailBean>> observer) {
        // The per-customer counterpart of getOrderByCustomer, with cid choosing the customer. It
        // keeps cmp, the start/end range and the sendstate, model and confirmed filters but sends
        // no page or limit, and the observer receives a List of OrderByCustomerDetailBean.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("cid",cid);
        map.put("start",start);
        map.put("end",end);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByCustomerDetail(token,map),observer);
    }

    //按员工统计
    @Override
    public void getOrderByEmployee(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String emps, String enumber, String ename, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByEmployeeBean2> observer) {
        // Shares paging, cmp, range, pcategory, cucategory, states, cids, pids and the four send
        // and confirm keys with getOrderByCustomer. It adds emps, enumber and ename, and sends
        // none of cnumber, cname, pnumber, pname, color or size.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("cmp",cmp);
        map.put("start",start);
        map.put("end",end);
        map.put("pcategory",pcategory);
        map.put("cucategory",cucategory);
        map.put("states",states);
        map.put("cids",cids);
        map.put("pids",pids);
        map.put("emps",emps);
        map.put("enumber",enumber);
        map.put("ename",ename);
        map.put("notsend",notsend);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByEmployee(token,map),observer);
    }

    //按员工统计:订单详情
    @Override
    public void getOrderByEmployeeDetail(String token, String cmp, String eid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByEmployeeDetailBean>> observer) {
        // Same seven keys as the other detail queries, with eid in the place of cid or pid.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("eid",eid);
        map.put("start",start);
        map.put("end",end);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByEmployeeDetail(token,map),observer);
    }

    //按产品统计
    @Override
    public void getOrderByProduct(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String pnumber, String pname, String spname, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByProductBean> observer) {
        // Seventeen keys, the same set as getOrderByEmployee except that pnumber, pname and spname
        // stand where emps, enumber and ename are.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("cmp",cmp);
        map.put("start",start);
        map.put("end",end);
        map.put("pcategory",pcategory);
        map.put("cucategory",cucategory);
        map.put("states",states);
        map.put("cids",cids);
        map.put("pids",pids);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("spname",spname);
        map.put("notsend",notsend);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByProduct(token,map),observer);
    }

    //按产品统计
    @Override
    public void getOrderByProduct2(String token, String page, String limit, String cmp, String start, String end, String pcategory, String cucategory, String states, String cids, String pids, String pnumber, String pname, String spname, String notsend, String sendstate, String model, String confirmed, BaseHttpObserver<OrderByProductBean2> observer) {
        // Builds a map identical, key for key, to getOrderByProduct's. The two differ only in
        // calling task.getOrderByProduct2 and in delivering an OrderByProductBean2.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("cmp",cmp);
        map.put("start",start);
        map.put("end",end);
        map.put("pcategory",pcategory);
        map.put("cucategory",cucategory);
        map.put("states",states);
        map.put("cids",cids);
        map.put("pids",pids);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("spname",spname);
        map.put("notsend",notsend);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByProduct2(token,map),observer);
    }

    //按产品统计:订单详情
    @Override
    public void getOrderByProductDetail(String token, String cmp, String pid, String start, String end, String sendstate, String model, String confirmed, BaseHttpObserver<List<OrderByProductDetailBean>> observer) {
        // pid chooses the product; apart from that, the map matches getOrderByCustomerDetail and
        // getOrderByEmployeeDetail.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("pid",pid);
        map.put("start",start);
        map.put("end",end);
        map.put("sendstate",sendstate);
        map.put("model",model);
        map.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getOrderByProductDetail(token,map),observer);
    }

    //订单详情
    @Override
    public void getOrderDetail(String token, String id, BaseHttpObserver<OrderBean> observer) {
        // Example: getOrderDetail(t, "15", obs) sends token t with a map holding only id="15", and
        // obs receives an OrderBean. No cmp is sent here.
        HashMap<String,String> map=new HashMap<>();
        map.put("id",id);
        HttpManager.commonBindObserver(task.getOrderDetail(token,map),observer);
    }

    //订单列表
    @Override
    public void getOrderList(String token, String cmp, String page, String limit, String column, String order, String state, String payed, String number, String cust, String cuAddress, String datestart, String dateend, String ename, String prod, String notsend, String remark, String type, BaseHttpObserver<EOrderBean> observer) {
        // Eighteen keys are sent: seventeen come from parameters and one, enumber, is fixed below.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("page",page);
        map.put("limit",limit);
        map.put("column",column);
        map.put("order",order);
        map.put("state",state);
        map.put("payed",payed);
        map.put("number",number);
        map.put("cust",cust);  //订单所属客户
        map.put("cuAddress",cuAddress);
        map.put("datestart",datestart);
        map.put("dateend",dateend);
        // enumber comes from no parameter and always carries the same empty value; the method has
        // no enumber argument, so ename is the only staff field a caller can set.
        map.put("enumber","");  //订单的下单员工
        map.put("ename",ename);
        map.put("prod",prod);
        map.put("notsend",notsend);
        map.put("remark",remark);
        map.put("type",type); //订单类型
        HttpManager.commonBindObserver(task.getOrderList(token,map),observer);
    }

    //获取订单明细统计数据
    @Override
    public void getStatisticDetail(String token, String cmp, String odids, BaseHttpObserver<List<StatisticDetailBean>> observer) {
        // odids is a single String, so several values must be joined by the caller beforehand. The
        // result arrives as a List of StatisticDetailBean.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("odids",odids);//订单明细编号
        HttpManager.commonBindObserver(task.getStatisticDetail(token,map),observer);
    }

    //获取表格中要显示的列
    @Override
    public void getTableCols(String token, String tableName, BaseHttpObserver<TableColsBean> observer) {
        // Only tableName goes with the token; no cmp is sent.
        HashMap<String,String> map=new HashMap<>();
        map.put("tableName",tableName);
        HttpManager.commonBindObserver(task.getTableCols(token,map),observer);
    }

    //按仓库列出产品
    @Override
    public void listProductW(String token, String cmp, String page, String limit, String product, String valid, String warehouseInStock, BaseHttpObserver<List<OrderByWarehouseBean>> observer) {
        // Paged like the statistics queries but filtered only by product, valid and
        // warehouseInStock. The observer receives a List of OrderByWarehouseBean.
        HashMap<String,String> map=new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("cmp",cmp);
        map.put("product",product);
        map.put("valid",valid);
        map.put("warehouseInStock",warehouseInStock);
        HttpManager.commonBindObserver(task.listProductW(token,map),observer);
    }

    //修改订单明细的valid
    @Override
    public void setOrderDetailValid(String token, String ids, String valid, BaseHttpObserver<String> observer) {
        // ids is one String, and the single valid value is sent once for all of it. No cmp is
        // sent.
        HashMap<String,String> map=new HashMap<>();
        map.put("ids",ids);
        map.put("valid",valid);
        HttpManager.commonBindObserver(task.setOrderDetailValid(token,map),observer);
    }

    //修改订单状态
    @Override
    public void setOrderState(String token, String cmp, String ids, String state, BaseHttpObserver<String> observer) {
        // Same shape as setOrderDetailValid with cmp added: one state value travels with ids.
        HashMap<String,String> map=new HashMap<>();
        map.put("cmp",cmp);
        map.put("ids",ids);
        map.put("state",state);
        HttpManager.commonBindObserver(task.setOrderState(token,map),observer);
    }

    //标记发货单已扫描
    @Override
    public void setSendScaned(String token, String id, String scaned, BaseHttpObserver<String> observer) {
        // Sends one id with the scaned value, and the String result goes to the observer.
        HashMap<String,String> map=new HashMap<>();
        map.put("id",id);
        map.put("scaned",scaned);
        HttpManager.commonBindObserver(task.setSendScaned(token,map),observer);

    }

    //修改表格中要显示的列
    @Override
    public void setTableCols(String token, String tableName, BaseHttpObserver<String> observer) {
        // Builds the same one-key map as getTableCols and differs only in calling
        // task.setTableCols, whose result reaches the observer as a String.
        HashMap<String,String> map=new HashMap<>();
        map.put("tableName",tableName);
        HttpManager.commonBindObserver(task.setTableCols(token,map),observer);
    }
}
