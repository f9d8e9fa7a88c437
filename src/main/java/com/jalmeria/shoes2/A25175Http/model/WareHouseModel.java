/*
 * Declares the warehouse calls: warehouses and their positions, scanning goods in and out, stock
 * and stock-detail queries, pending-shipment orders, transfers and summaries. Each method takes
 * companyId first where the product calls take a token; wareDDetail takes a userId instead. Each
 * reports its reply to the trailing BaseHttpObserver rather than returning it. All arguments are
 * Strings, including page numbers and flags.
 */
package com.jalmeria.shoes2.A25175Http.model;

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

import java.util.List;

public interface WareHouseModel {
    /**
     * The reply is the same BoundRecordBean type that addOutboundRecord returns, so inbound and
     * outbound records share one result shape.
     */
    void addInboundRecord(String companyId, String AddorEdit, String srid, String scanCode, String pnumber, BaseHttpObserver<BoundRecordBean> observer);

    void addOutboundRecord(String companyId, String scannedCode, String selectedDate, String oper, String customer, String generateSend, String pass, BaseHttpObserver<BoundRecordBean> observer);

    /**
     * editWareD sends the same fields after a leading wid, with its last argument named remarks
     * rather than remarkText.
     */
    void addWareD(String companyId, String name, String auth, String users, String allowNegative, String order, String remark, String remarkText, BaseHttpObserver<String> observer);

    void cancelScanRecord(String companyId, String id, BaseHttpObserver<String> observer);

    void changeNegative(String companyId, String wid, String negative, BaseHttpObserver<String> observer);

    void deleteWare(String companyId, String id, BaseHttpObserver<String> observer);

    void editScanRecord(String companyId, String srId, String srunit, String pid, String ordDetailId, String price, String strict, String wid, String pos, BaseHttpObserver<String> observer);

    void editWareD(String companyId, String wid, String name, String auth, String users, String allowNegative, String order, String remark, String remarks, BaseHttpObserver<String> observer);

    /**
     * Takes both companyId and cmp, as getWaitSendOrder does. The nineteen remaining paging and
     * filter strings come back as one StockDetailBean, not a list.
     */
    void getCollectionDetails(String companyId, String cmp, String page, String limit, String start, String end, String wid, String type, String pnumber, String pname, String cnumber, String cname, String note, String color, String size, String label, String category, String ename, String sinumber, String sdid, String oper, BaseHttpObserver<StockDetailBean> observer);

    void getCustomerNotSendOrderDetail(String companyId, String id, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer);

    void getCustomerStockOutProduct(String companyId, String page, String groupNumber, String pname, String orderNum, String sender, String status, String pid, String ordDetailId, String customer, String productNumber, BaseHttpObserver<CustomerStockOutProductBean> observer);

    void getNeedSendOrderDetail(String companyId, String srCmp, String id, String certiNum, BaseHttpObserver<List<DaifahuoProduct>> observer);

    void getProductNotSendOrderDetail(String companyId, String key, String value, BaseHttpObserver<List<DaiFaHuoOfCustomerBean>> observer);

    void getProductSpecByWare(String companyId, String page, String groupNumber, String pname, String orderNum, String sender, BaseHttpObserver<ProductByWareBean> observer);

    /**
     * Returns the paged stock as a bare List of ProductStockBean. getProductStockDetail narrows
     * this to one pid and wid, reuses the send, color, size and confirmed arguments, and returns
     * the nested DetailBean rows.
     */
    void getProductStock(String companyId, String page, String limit, String pid, String pnumber, String pname, String wid, String column, String order, String send, String color, String size, String label, String category, String confirmed, BaseHttpObserver<List<ProductStockBean>> observer);

    void getProductStockDetail(String companyId, String pid, String wid, String send, String color, String size, String confirmed, BaseHttpObserver<List<ProductStockBean.DetailBean>> observer);

    void getWaitSendOrder(String companyId, String cmp, String page, String limit, String oid, String column, String order, String number, String cust, String remark, String dateStart, String dateEnd, BaseHttpObserver<List<DaiFahuoBean>> observer);

    /**
     * getWarehouseList and getWarehouseList2 take identical arguments and differ only in reply
     * type: one WareDBean here, and a List of WareHouseBean2 in the second.
     */
    void getWarehouseList(String companyId, String page, String pageSize, String key,BaseHttpObserver<WareDBean> observer);

    void getWarehouseList2(String companyId, String page, String pageSize, String key,BaseHttpObserver<List<WareHouseBean2>> observer);

    void kuaiStockIn(String companyId, String warehouseCode, String srid, String status, BaseHttpObserver<KuaiRecordBean> observer);

    void kuaiWarehouse(String companyId, String name, BaseHttpObserver<List<kuaiWareHouseBean>> observer);

    void listJuWms(String companyId, String page, String limit, BaseHttpObserver<listJuWmsBean> observer);

    void listWarehousePosition(String companyId, String wid, BaseHttpObserver<WarehouseDetailBean> observer);

    /**
     * otherScanIn and otherScanOut share code, juWarehouse, note and wmsCoId. The in call adds wid
     * and cid, while the out call adds only sdid; both report a List of ScanRecordBean.
     */
    void otherScanIn(String companyId, String code, String wid, String cid, String juWarehouse, String note, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer);

    void otherScanOut(String companyId, String sdid, String code, String juWarehouse, String note, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer);

    /**
     * scanInRecord and scanOutRecord both take the scanned code with its codeIndex and wid.
     * scanInRecord adds scanFlag and pos, while scanOutRecord adds oid, sdid, send, strict, autoIn
     * and outUnit.
     */
    void scanInRecord(String companyId, String code, String codeIndex, String wid, String cid, String scanFlag, String pos, BaseHttpObserver<List<ScanRecordBean>> observer);

    void scanOutRecord(String companyId, String code, String codeIndex, String wid, String oid, String cid, String sdid, String send, String strict, String autoIn, String outUnit, BaseHttpObserver<List<ScanRecordBean>> observer);

    /**
     * The whole transfer travels in the single data String, sent together with one date; the reply
     * is a String.
     */
    void stockTransfer(String companyId, String data, String date, BaseHttpObserver<String> observer);

    void sumRecord(String companyId, String page, String limit, String start, String end, String pid, String pnumber, String pname, String wid, String column, String order, BaseHttpObserver<SumRecordBean> observer);

    void wareDDetail(String userId, String id, BaseHttpObserver<WareDDetailBean> observer);
}
