/*
 * Turns each warehouse operation into a request for the shared WareHouseTask service: arguments
 * are copied into a HashMap of string parameters, the task method builds the call from the company
 * id plus that map, and HttpManager.commonBindObserver hands the call and the caller's observer
 * over together. Every method returns void, so results and failures reach callers only through the
 * BaseHttpObserver they pass in. The class holds just two pieces of state, both set once: the
 * single instance handed out by getInstance and the task proxy that instance owns. No method
 * depends on another having run first, so calls can come in any order.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.CustomerStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFahuoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaifahuoProduct;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductByWareBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Employee.StockDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SumRecordBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareDBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.KuaiRecordBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.WareDDetailBean;
import com.jalmeria.shoes2.A25175Bean.Warehouse.BoundRecordBean;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.A25175Bean.kuaiWareHouseBean;
import com.jalmeria.shoes2.A25175Bean.listJuWmsBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.WareHouseModel;
import com.jalmeria.shoes2.A25175Http.task.WareHouseTask;

import java.util.HashMap;
import java.util.List;

/**
 * Implements WareHouseModel with one request map per call and no caching, so each invocation
 * starts a fresh request even with identical arguments.
 */
public class WareHouseManagerModel implements WareHouseModel{

    /**
     * Stays null until the first getInstance call and then holds the only instance for the rest of
     * the process.
     */
    private static WareHouseManagerModel instance;

    /**
     * Private so the only way to get an instance is getInstance, which keeps the task field below
     * shared by all callers.
     */
    private WareHouseManagerModel() {}

    /**
     * The outer null check skips the lock once the instance exists; the inner check under the lock
     * makes a second thread that also saw null reuse the object the first thread created instead
     * of building another.
     */
    public static final WareHouseManagerModel getInstance() {
        if (instance == null) {
            synchronized (WareHouseManagerModel.class) {
                if (instance == null) {
                    instance = new WareHouseManagerModel();
                }
            }
        }
        return instance;
    }

    /**
     * Initialised when the single instance is constructed, so HttpManager.getService runs once and
     * every method below sends through this same proxy.
     */
    private final WareHouseTask task = HttpManager.getService(WareHouseTask.class);

    @Override
    public void addInboundRecord(String companyId, String AddorEdit, String srid, String scanCode, String pnumber, BaseHttpObserver<BoundRecordBean> observer) {
        // Argument names do not match the keys they fill: AddorEdit goes under date, srid under
        // detail, scanCode under oper and pnumber under cid, so callers must pass values in that
        // positional order.
        HashMap<String,String> param = new HashMap<>();
        param.put("date", AddorEdit);
        param.put("detail", srid);
        param.put("oper", scanCode);
        param.put("cid", pnumber);
        // Hands the request to the observer rather than waiting, so the method returns before the
        // server answers and the BoundRecordBean arrives later through the observer.
        HttpManager.commonBindObserver(task.addInboundRecord(companyId,param),observer);
    }

    @Override
    public void addOutboundRecord(String companyId, String scannedCode, String selectedDate, String oper, String customer, String generateSend, String pass, BaseHttpObserver<BoundRecordBean> observer) {
        // Keys follow position, not names: scannedCode fills date, selectedDate fills detail and
        // customer fills cid, while generateSend and pass keep their own names.
        HashMap<String,String> param = new HashMap<>();
        param.put("date", scannedCode);
        param.put("detail", selectedDate);
        param.put("oper", oper);
        param.put("cid", customer);
        param.put("generateSend", generateSend);
        param.put("pass", pass);
        HttpManager.commonBindObserver(task.addOutboundRecord(companyId,param),observer);
    }

    @Override
    public void addWareD(String companyId, String name, String auth, String users, String allowNegative, String order, String remark, String remarkText, BaseHttpObserver<String> observer) {
        // The keys run one slot ahead of the argument names: auth goes to directory, users to
        // wauth, allowNegative to emps, order to negative, remark to priority and remarkText to
        // remark; editWareD uses the same key set and the two must stay in step.
        HashMap<String,String> param = new HashMap<>();
        param.put("name",name);
        param.put("directory",auth);
        param.put("wauth",users);
        param.put("emps",allowNegative);
        param.put("negative",order);
        param.put("priority",remark);
        param.put("remark",remarkText);
        HttpManager.commonBindObserver(task.addWareD(companyId, param),observer);
    }

    @Override
    public void cancelScanRecord(String companyId, String id, BaseHttpObserver<String> observer) {
        HashMap<String,String> param = new HashMap<>();
        // The record id travels under srid, the same key editScanRecord and kuaiStockIn use for a
        // scan record.
        param.put("srid",id);
        HttpManager.commonBindObserver(task.cancelScanRecord(companyId,param),observer);
    }

    @Override
    public void changeNegative(String companyId, String wid, String negative, BaseHttpObserver<String> observer) {
        HashMap<String,String> param = new HashMap<>();
        // The warehouse id goes out under the key id, not wid.
        param.put("id",wid);
        param.put("negative",negative);
        HttpManager.commonBindObserver(task.changeNegative(companyId,param),observer);
    }

    @Override
    public void deleteWare(String companyId, String id, BaseHttpObserver<String> observer) {
        HashMap<String,String> param = new HashMap<>();
        // The single id is sent as deleteId, so one call removes one warehouse.
        param.put("deleteId",id);
        HttpManager.commonBindObserver(task.deleteWare(companyId,param), observer);
    }

    @Override
    public void editScanRecord(String companyId, String srId, String srunit, String pid, String ordDetailId, String price, String strict, String wid, String pos, BaseHttpObserver<String> observer) {
        // ordDetailId is sent as spid and strict as note; the other six keys match their argument
        // names.
        HashMap<String,String> param = new HashMap<>();
        param.put("srid",srId);
        param.put("srUnit",srunit);
        param.put("pid",pid);
        param.put("spid",ordDetailId);
        param.put("price",price);
        param.put("note",strict);
        param.put("wid",wid);
        param.put("pos",pos);
        HttpManager.commonBindObserver(task.editScanRecord(companyId,param), observer);
    }

    @Override
    public void editWareD(String companyId, String wid, String name, String auth, String users, String allowNegative, String order, String remark, String remarks, BaseHttpObserver<String> observer) {
        // Same mapping as addWareD, with the warehouse id added under id to select which record is
        // edited.
        HashMap<String,String> param = new HashMap<>();
        param.put("id",wid);
        param.put("name",name);
        param.put("directory",auth);
        param.put("wauth",users);
        param.put("emps",allowNegative);
        param.put("negative",order);
        param.put("priority",remark);
        param.put("remark",remarks);
        HttpManager.commonBindObserver(task.editWareD(companyId,param), observer);
    }

    @Override
    public void getCollectionDetails(String companyId, String cmp, String page, String limit, String start, String end, String wid, String type, String pnumber, String pname, String cnumber, String cname, String note, String color, String size, String label, String category, String ename, String sinumber, String sdid, String oper, BaseHttpObserver<StockDetailBean> observer) {
        // Argument names match keys one for one across all twenty filters, and each put is
        // unconditional, so every key is present in the map even when a caller passes null for it.
        HashMap<String,String> param = new HashMap<>();
        param.put("cmp",cmp);
        param.put("page",page);
        param.put("limit",limit);
        param.put("start",start);
        param.put("end",end);
        param.put("wid",wid);
        param.put("type",type);
        param.put("pnumber",pnumber);
        param.put("pname",pname);
        param.put("cnumber",cnumber);
        param.put("cname",cname);
        param.put("note",note);
        param.put("color",color);
        param.put("size",size);
        param.put("label",label);
        param.put("category",category);
        param.put("ename",ename);
        param.put("sinumber",sinumber);
        param.put("sdid",sdid);
        param.put("oper",oper);
        HttpManager.commonBindObserver(task.getCollectionDetails(companyId,param),observer);
    }

    @Override
    public void getCustomerNotSendOrderDetail(String companyId, String id, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        param.put("id",id);
        HttpManager.commonBindObserver(task.getCustomerNotSendOrderDetail(companyId,param), observer);
    }

    @Override
    public void getCustomerStockOutProduct(String companyId, String page, String groupNumber, String pname, String orderNum, String sender, String status, String pid, String ordDetailId, String customer, String productNumber, BaseHttpObserver<CustomerStockOutProductBean> observer) {
        // The keys are shifted from the names: groupNumber fills limit, pname fills start,
        // orderNum fills end, sender fills pnumber, status fills pname, pid fills cnumber,
        // ordDetailId fills cname, customer fills color and productNumber fills size. For example,
        // a call with ("1", "20", ...) sends page=1 and limit=20.
        HashMap<String,String> param = new HashMap<>();
        param.put("page",page);
        param.put("limit",groupNumber);
        param.put("start",pname);
        param.put("end",orderNum);
        param.put("pnumber",sender);
        param.put("pname",status);
        param.put("cnumber",pid);
        param.put("cname",ordDetailId);
        param.put("color",customer);
        param.put("size",productNumber);
        HttpManager.commonBindObserver(task.getCustomerStockOutProduct(companyId, param), observer);
    }

    @Override
    public void getNeedSendOrderDetail(String companyId, String srCmp, String id, String certiNum, BaseHttpObserver<List<DaifahuoProduct>> observer) {
        HashMap<String,String> param = new HashMap<>();
        // srCmp is sent as cmp, id as oid and certiNum as odid.
        param.put("cmp",srCmp);
        param.put("oid",id);
        param.put("odid",certiNum);
        HttpManager.commonBindObserver(task.getNeedSendOrderDetail(companyId,param), observer);
    }

    @Override
    public void getProductNotSendOrderDetail(String companyId, String key, String value, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        // The generic key and value arguments become prods and warehouseInStock, so the caller
        // decides what each holds.
        param.put("prods",key);
        param.put("warehouseInStock",value);
        HttpManager.commonBindObserver(task.getProductNotSendOrderDetail(companyId,param), observer);
    }

    @Override
    public void getProductSpecByWare(String companyId, String page, String groupNumber, String pname, String orderNum, String sender, BaseHttpObserver<ProductByWareBean> observer) {
        HashMap<String,String> param = new HashMap<>();
        // groupNumber is the page size under limit, pname goes to warehouseInStock, orderNum to
        // needSend and sender to query.
        param.put("page",page);
        param.put("limit",groupNumber);
        param.put("warehouseInStock",pname);
        param.put("needSend",orderNum);
        param.put("query",sender);
        HttpManager.commonBindObserver(task.getProductSpecByWare(companyId,param), observer);
    }

    @Override
    public void getProductStock(String companyId, String page, String limit, String pid, String pnumber, String pname, String wid, String column, String order, String send, String color, String size, String label, String category, String confirmed, BaseHttpObserver<List<ProductStockBean>> observer) {
        // Fourteen filters whose names match their keys; column and order are passed through as
        // given, so the map itself adds no sort defaults.
        HashMap<String,String> param = new HashMap<>();
        param.put("page",page);
        param.put("limit",limit);
        param.put("pid",pid);
        param.put("pnumber",pnumber);
        param.put("pname",pname);
        param.put("wid",wid);
        param.put("column",column);
        param.put("order",order);
        param.put("send",send);
        param.put("color",color);
        param.put("size",size);
        param.put("label",label);
        param.put("category",category);
        param.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getProductStock(companyId,param), observer);
    }

    @Override
    public void getProductStockDetail(String companyId, String pid, String wid, String send, String color, String size, String confirmed, BaseHttpObserver<List<ProductStockBean.DetailBean>> observer) {
        // Takes the subset of getProductStock's filters that narrow to one product, with the same
        // key names, so a list row can reuse its pid, wid, send, color, size and confirmed values
        // here.
        HashMap<String,String> param = new HashMap<>();
        param.put("pid",pid);
        param.put("wid",wid);
        param.put("send",send);
        param.put("color",color);
        param.put("size",size);
        param.put("confirmed",confirmed);
        HttpManager.commonBindObserver(task.getProductStockDetail(companyId,param), observer);
    }

    @Override
    public void getWaitSendOrder(String companyId, String cmp, String page, String limit, String oid, String column, String order, String number, String cust, String remark, String dateStart, String dateEnd, BaseHttpObserver<List<DaiFahuoBean>> observer) {
        // The two date bounds go out in lower case as datestart and dateend, unlike the camel-case
        // argument names.
        HashMap<String,String> param = new HashMap<>();
        param.put("cmp",cmp);
        param.put("page",page);
        param.put("limit",limit);
        param.put("oid",oid);
        param.put("column",column);
        param.put("order",order);
        param.put("number",number);
        param.put("cust",cust);
        param.put("remark",remark);
        param.put("datestart",dateStart);
        param.put("dateend",dateEnd);
        HttpManager.commonBindObserver(task.getWaitSendOrder(companyId,param), observer);
    }

    @Override
    public void getWarehouseList(String companyId, String page, String pageSize, String key,BaseHttpObserver<WareDBean> observer) {
        // pageSize is sent as limit and key as name; getWarehouseList2 builds the identical map
        // but calls a different task method and yields a List<WareHouseBean2> instead of a
        // WareDBean.
        HashMap<String,String> param = new HashMap<>();
        param.put("page",page);
        param.put("limit",pageSize);
        param.put("name",key);
        HttpManager.commonBindObserver( task.getWarehouseList(companyId,param),observer);
    }
    @Override
    public void getWarehouseList2(String companyId, String page, String pageSize, String key,BaseHttpObserver<List<WareHouseBean2>> observer) {
        // Same three keys as getWarehouseList; only the task method and the result type differ.
        HashMap<String,String> param = new HashMap<>();
        param.put("page",page);
        param.put("limit",pageSize);
        param.put("name",key);
        HttpManager.commonBindObserver( task.getWarehouseList2(companyId,param),observer);
    }

    @Override
    public void kuaiStockIn(String companyId, String warehouseCode, String srid, String status, BaseHttpObserver<KuaiRecordBean> observer) {
        // warehouseCode, srid and status keep their own names as keys.
        HashMap<String,String> param = new HashMap<>();
        param.put("warehouseCode",warehouseCode);
        param.put("srid",srid);
        param.put("status",status);
        HttpManager.commonBindObserver(task.kuaiStockIn(companyId, param), observer);
    }

    @Override
    public void kuaiWarehouse(String companyId, String name, BaseHttpObserver<List<kuaiWareHouseBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        // Only the name filter is sent, and the reply is a list of kuaiWareHouseBean.
        param.put("name",name);
        HttpManager.commonBindObserver(task.kuaiWarehouse(companyId, param), observer);
    }

    @Override
    public void listJuWms(String companyId, String page, String limit, BaseHttpObserver<listJuWmsBean> observer) {
        HashMap<String,String> param = new HashMap<>();
        // Only paging is sent, with no other filter keys.
        param.put("page",page);
        param.put("limit",limit);
        HttpManager.commonBindObserver(task.listJuWms(companyId,param), observer);
    }

    @Override
    public void listWarehousePosition(String companyId, String wid, BaseHttpObserver<WarehouseDetailBean> observer) {
        HashMap<String,String> param = new HashMap<>();
        // The warehouse id is the only parameter sent.
        param.put("wid",wid);
        HttpManager.commonBindObserver( task.listWarehousePosition(companyId,param),observer);
    }

    @Override
    public void otherScanIn(String companyId, String code, String wid, String cid, String juWarehouse, String note, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        param.put("code",code);
        param.put("wid",wid);
        param.put("cid",cid);
        param.put("juWarehouse",juWarehouse);
        param.put("note",note);
        // Unlike every other parameter, wms_co_id is added only when StringUtils.isEmpty reports
        // the value non-empty, so an empty id leaves the key out of the map altogether instead of
        // sending an empty value.
        if (!StringUtils.isEmpty(wmsCoId)) {
            param.put("wms_co_id", wmsCoId);
        }
        HttpManager.commonBindObserver(task.otherScanIn(companyId,param),observer);
    }

    @Override
    public void otherScanOut(String companyId, String sdid, String code, String juWarehouse, String note, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        // Takes sdid where otherScanIn takes wid and cid; juWarehouse and note are always put.
        param.put("sdid",sdid);
        param.put("code",code);
        param.put("juWarehouse",juWarehouse);
        param.put("note",note);
        // Same rule as in otherScanIn: an empty wmsCoId drops the key rather than sending it.
        if (!StringUtils.isEmpty(wmsCoId)) {
            param.put("wms_co_id", wmsCoId);
        }
        HttpManager.commonBindObserver(task.otherScanOut(companyId,param),observer);
    }

    @Override
    public void scanInRecord(String companyId, String code, String codeIndex, String wid, String cid, String scanFlag, String pos, BaseHttpObserver<List<ScanRecordBean>> observer) {
        HashMap<String,String> param = new HashMap<>();
        param.put("code",code);
        param.put("codeIndex",codeIndex);
        param.put("wid",wid);
        param.put("cid",cid);
        // scanFlag is sent under the one-letter key a; the other keys match their argument names.
        param.put("a",scanFlag);
        param.put("pos",pos);
        HttpManager.commonBindObserver(task.scanInRecord(companyId,param),observer);
    }

    @Override
    public void scanOutRecord(String companyId, String code, String codeIndex, String wid, String oid, String cid, String sdid, String send, String strict, String autoIn, String outUnit, BaseHttpObserver<List<ScanRecordBean>> observer) {
        // Ten parameters whose keys match the argument names; all are put even when null, so the
        // map always holds all ten keys.
        HashMap<String,String> param = new HashMap<>();
        param.put("code",code);
        param.put("codeIndex",codeIndex);
        param.put("wid",wid);
        param.put("oid",oid);
        param.put("cid",cid);
        param.put("sdid",sdid);
        param.put("send",send);
        param.put("strict",strict);
        param.put("autoIn",autoIn);
        param.put("outUnit",outUnit);
        HttpManager.commonBindObserver(task.scanOutRecord(companyId,param),observer);
    }

    @Override
    public void stockTransfer(String companyId, String data, String date, BaseHttpObserver<String> observer) {
        HashMap<String,String> param = new HashMap<>();
        // data is passed as one string and not split here, so any list of transfer lines must
        // already be encoded by the caller.
        param.put("data",data);
        param.put("date",date);
        HttpManager.commonBindObserver(task.stockTransfer(companyId,param), observer);
    }

    @Override
    public void sumRecord(String companyId, String page, String limit, String start, String end, String pid, String pnumber, String pname, String wid, String column, String order, BaseHttpObserver<SumRecordBean> observer) {
        // Same paging, date and product filters as the other list calls, with column and order for
        // sorting.
        HashMap<String,String> param = new HashMap<>();
        param.put("page",page);
        param.put("limit",limit);
        param.put("start",start);
        param.put("end",end);
        param.put("pid",pid);
        param.put("pnumber",pnumber);
        param.put("pname",pname);
        param.put("wid",wid);
        param.put("column",column);
        param.put("order",order);
        HttpManager.commonBindObserver(task.sumRecord(companyId,param), observer);
    }

    @Override
    public void wareDDetail(String userId, String id, BaseHttpObserver<WareDDetailBean> observer) {
        HashMap<String,String> param = new HashMap<>();
        param.put("id", id);
        // The first argument to the task is userId here, where every other method passes companyId
        // in that position.
        HttpManager.commonBindObserver(task.wareDDetail(userId,param),observer);
    }

}
