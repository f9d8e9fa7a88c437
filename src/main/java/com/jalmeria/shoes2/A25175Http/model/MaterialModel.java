/*
 * Declares the material calls. Only addProductClassify, addSupplyClassify and deleteProduct take a
 * token, and they take cmp right after it. Every other method takes cmp first. Every input apart
 * from the observer is a String.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.A25175Bean.Material.ListOutRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MOrderRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MReturnRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MStockRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialListBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialReturnListBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialScanInBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialStockBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.PlanMaterialBean;
import com.jalmeria.shoes2.A25175Bean.Material.ProductListForWare;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * The material, supplier, warehouse and stock calls that MaterialManagerModel implements. Every
 * call reports through a BaseHttpObserver whose type argument is the response data type.
 */
public interface MaterialModel {
    /**
     * editProduct takes these same 16 fields in the same order, with id inserted after cmp.
     */
    void addProduct(String cmp, String number, String name, String inter, String price, String packing, String cate, String supply, String barCode, String pinpai, String chandi, String weight, String spec1, String spec2, String specs, String imgpath, String remark, BaseHttpObserver<String> observer);

    /**
     * Takes token, name, parent and priority. editProductClassify takes only id and name, with no
     * token.
     */
    void addProductClassify(String token, String cmp, String name, String parent, String priority, BaseHttpObserver<String> observer);

    /**
     * editSupply takes the same fields in the same order, with id after cmp.
     */
    void addSupply(String cmp, String number, String name, String contact, String phone, String mail, String district, String address, String remark, String beginBill, String beginReceive, String category, BaseHttpObserver<String> observer);

    /**
     * Has the same shape as addProductClassify, including the token.
     */
    void addSupplyClassify(String token, String cmp, String name, String parent, String priority, BaseHttpObserver<String> observer);

    /**
     * editWare adds id after cmp and is otherwise identical.
     */
    void addWare(String cmp, String name, String remark, String sort, BaseHttpObserver<String> observer);

    /**
     * createOutRecord has an identical parameter list. editInRecord and editOutRecord each insert
     * id after cmp.
     */
    void createInRecord(String cmp, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer);

    /**
     * editOrder takes the same fields with id after cmp.
     */
    void createOrder(String cmp, String number, String supply, String date, String remark, String pid, String cid, String mwid, String state, String detail, String pay, String free, BaseHttpObserver<String> observer);

    void createOutRecord(String cmp, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer);

    /**
     * editReturn inserts id after cmp and keeps the rest of this order.
     */
    void createReturn(String cmp, String number, String supply, String date, String remark, String mwid, String detail, String pay, BaseHttpObserver<String> observer);

    /**
     * Like every delete call here, this takes a single deleteId String after cmp and replies with
     * a String.
     */
    void deleteDetail(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteInRecord(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteOrder(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteOutRecord(String cmp, String deleteId, BaseHttpObserver<String> observer);

    /**
     * The only delete call that also takes a token.
     */
    void deleteProduct(String token, String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteProductClassify(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteRecord(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteReturn(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteSupply(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteSupplyClassify(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void deleteWare(String cmp, String deleteId, BaseHttpObserver<String> observer);

    void editInRecord(String cmp, String id, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer);

    void editOrder(String cmp, String id, String number, String supply, String date, String remark, String pid, String cid, String mwid, String state, String detail, String pay, String free, BaseHttpObserver<String> observer);

    /**
     * Named as spelled. It takes amount, price, present and remark for the detail given by id.
     */
    void editOrderDetil(String cmp, String id, String amount, String price, String present, String remark, BaseHttpObserver<String> observer);

    /**
     * Takes pass and msg for the order given by id.
     */
    void editOrderPass(String cmp, String id, String pass, String msg, BaseHttpObserver<String> observer);

    void editOutRecord(String cmp, String id, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer);

    void editProduct(String cmp, String id, String number, String name, String inter, String price, String packing, String cate, String supply, String barCode, String pinpai, String chandi, String weight, String spec1, String spec2, String specs, String imgpath, String remark, BaseHttpObserver<String> observer);

    void editProductClassify(String cmp, String id, String name, BaseHttpObserver<String> observer);

    /**
     * Takes price, amount, remark and date for the record given by id.
     */
    void editRecord(String cmp, String id, String price, String amount, String remark, String date, BaseHttpObserver<String> observer);

    void editReturn(String cmp, String id, String number, String supply, String date, String remark, String mwid, String detail, String pay, BaseHttpObserver<String> observer);

    void editSupply(String cmp, String id, String number, String name, String contact, String phone, String mail, String district, String address, String remark, String beginBill, String beginReceive, String category, BaseHttpObserver<String> observer);

    void editSupplyClassify(String cmp, String id, String name, BaseHttpObserver<String> observer);

    void editWare(String cmp, String id, String name, String remark, String sort, BaseHttpObserver<String> observer);

    /**
     * Takes only cmp and id.
     */
    void empOutRecord(String cmp, String id, BaseHttpObserver<String> observer);

    /**
     * Each generate call takes only cmp and gets its result as String data. getProductNum has the
     * same shape.
     */
    void generateInRecordNum(String cmp, BaseHttpObserver<String> observer);

    void generateNum(String cmp, BaseHttpObserver<String> observer);

    void generateOrderNum(String cmp, BaseHttpObserver<String> observer);

    void generateOutRecordNum(String cmp, BaseHttpObserver<String> observer);

    void generateReturnNum(String cmp, BaseHttpObserver<String> observer);

    /**
     * Keyed by planId and wid, this returns a single PlanMaterialBean.
     */
    void getPlanMaterial(String cmp, String planId, String wid, BaseHttpObserver<PlanMaterialBean> observer);

    /**
     * getSupplyClassify returns the same List of ChildrenBean type.
     */
    void getProdClassify(String cmp, BaseHttpObserver<List<ChildrenBean>> observer);

    void getProductNum(String cmp, BaseHttpObserver<String> observer);

    void getSupplyClassify(String cmp, BaseHttpObserver<List<ChildrenBean>> observer);

    /**
     * outRecordDetail returns the same OutRecordDetailBean type.
     */
    void inRecordDetail(String cmp, String id, BaseHttpObserver<OutRecordDetailBean> observer);

    /**
     * Returns a List of ScanRecordBean, while materialScanIn and materialScanOut each return a
     * MaterialScanInBean.
     */
    void juScanIn(String cmp, String code, String supplierId, String wid, String cid, String poid, String soid, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer);

    /**
     * listOutRecord takes the same filters in the same order and returns the same
     * ListOutRecordBean type.
     */
    void listInRecord(String cmp, String page, String limit,String number, String ware, String eid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<ListOutRecordBean> observer);

    void listJuPurchase(String cmp, String page, String limit, String start, String end, String poid, String soid, String code, BaseHttpObserver<JushuiTanMaterialBean> observer);

    /**
     * listMReturnRecord takes identical parameters but returns MReturnRecordBean.
     */
    void listMOrderRecord(String cmp, String page, String limit,String number, String supplyName, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MOrderRecordBean> observer);

    void listMReturnRecord(String cmp, String page, String limit,String number, String supplyName, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MReturnRecordBean> observer);

    /**
     * Takes both wid and the name filters, with column and order last.
     */
    void listOrder(String cmp, String page, String limit, String number, String supplyName, String wid, String pname, String ename, String cname, String state, String start, String end, String remark, String column, String order, BaseHttpObserver<MaterialListBean> observer);

    void listOutRecord(String cmp, String page, String limit,String number, String ware, String eid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<ListOutRecordBean> observer);

    /**
     * Filters by supply and also by supplyName.
     */
    void listProduct(String cmp, String page, String limit, String number, String name, String remark, String supply, String supplyName, String pinpai, String chandi, String spec, String barcode, String cate, String column, String order, BaseHttpObserver<MaterialProductBean> observer);

    /**
     * Takes a stock filter and two spec fields, but no column or order.
     */
    void listProductSpec(String cmp, String page, String limit, String category, String spec1, String spec2, String stock, String number, String name, BaseHttpObserver<MaterialStockBean> observer);

    void listProductSpecByWare(String cmp, String page, String limit, String number, String pname, String cname, String ware, String column, String order, BaseHttpObserver<ProductListForWare> observer);

    /**
     * The only list call that ends with a type parameter after column and order.
     */
    void listRecord(String cmp, String page, String limit, String onumber, String number, String mnumber, String mname, String mspec, String start, String end, String oper, String modid, String ware, String remark, String ename, String column, String order, String type, BaseHttpObserver<MStockRecordBean> observer);

    void listReturn(String cmp, String page, String limit,String number, String supplyName, String wid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MaterialReturnListBean> observer);

    /**
     * Takes a general query alongside the field filters.
     */
    void listSupply(String cmp, String page, String limit, String query, String number, String name, String phone, String address, String remark, String contact, String category, BaseHttpObserver<SupplyListBean> observer);

    void listWare(String cmp, String page, String limit, String name, String remark, BaseHttpObserver<MaterialWareListBean> observer);

    /**
     * Unlike materialScanOut, this also takes mwid and repeat.
     */
    void materialScanIn(String cmp, String code, String mwid, String repeat, BaseHttpObserver<MaterialScanInBean> observer);

    void materialScanOut(String cmp, String code, BaseHttpObserver<MaterialScanInBean> observer);

    void orderDetail(String cmp, String id, BaseHttpObserver<MaterialDetailBean> observer);

    /**
     * The only method in this interface whose observer is typed Object.
     */
    void orderInRecord(String cmp, String mwid, String date, String data, String id, BaseHttpObserver<Object> observer);

    void outRecordDetail(String cmp, String id, BaseHttpObserver<OutRecordDetailBean> observer);

    /**
     * Returns one SupplyListBean.DataBean, the element type of the supplier list, instead of a
     * wrapper bean.
     */
    void supplyDetail(String cmp, String id, BaseHttpObserver<SupplyListBean.DataBean> observer);

    /**
     * Takes four separate page and limit pairs, numbered 1 to 4, all as Strings, after id, start
     * and end.
     */
    void supplyPayment(String cmp, String id, String start, String end, String page1, String limit1, String page2, String limit2, String page3, String limit3, String page4, String limit4, BaseHttpObserver<SupplyAccountBean> observer);
}
