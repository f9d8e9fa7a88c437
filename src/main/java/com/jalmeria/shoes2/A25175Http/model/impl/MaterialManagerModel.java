/*
 * Builds one parameter map per material operation and passes it to a MaterialTask call, with the
 * caller's observer, through HttpManager.commonBindObserver. Every public method follows the same
 * path: copy string arguments into a fresh HashMap under fixed keys, call the matching
 * MaterialTask method with a leading cmp or token argument, and bind the result to the observer.
 * No method returns a value, so success data and errors reach callers only through the observer.
 * The single shared state is the MaterialTask held by the lazily created singleton, so getInstance
 * must be called before any operation.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.shuntong.a25175utils.StringUtils;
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
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.MaterialModel;
import com.jalmeria.shoes2.A25175Http.task.MaterialTask;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-call state. Each method builds its own local map, so concurrent callers share only
 * the task field, which is set once. Create and edit pairs send the same keys, with edit adding an
 * id entry.
 */
public class MaterialManagerModel implements MaterialModel {
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully
     * constructed object; without it, a thread could see a non-null reference whose task field is
     * not yet visible.
     */
    private static volatile MaterialManagerModel instance;
    /**
     * Assigned only in the constructor and never reassigned afterwards, so every method on the
     * singleton sends its calls through this one service object.
     */
    private MaterialTask task;
    /**
     * Private so getInstance is the only way to obtain the object; as a result the
     * HttpManager.getService lookup runs once, on the first getInstance call.
     */
    private MaterialManagerModel() {
        task = HttpManager.getService(MaterialTask.class);
    }
    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test, made while holding the class lock, stops a second thread that also saw null from
     * building another copy. Trace: threads A and B both find null; A locks and constructs; B then
     * locks, finds non-null and returns A's object.
     */
    public static final MaterialManagerModel getInstance() {
        if (instance == null) {
            synchronized (MaterialManagerModel.class) {
                if (instance == null) {
                    instance = new MaterialManagerModel();
                }
            }
        }
        // Every caller gets the same object, so the MaterialTask obtained in the constructor is
        // shared app-wide.
        return instance;
    }

    /**
     * Uses an Object-valued map, unlike most methods here, which use String values. It fills 16
     * product keys, while cmp goes only as the first task argument and is not in the map.
     * editProduct sends these same 16 keys plus id. A null argument is stored as a null entry,
     * because HashMap allows null values.
     */
    @Override
    public void addProduct(String cmp, String number, String name, String inter, String price, String packing, String cate, String supply, String barCode, String pinpai, String chandi, String weight, String spec1, String spec2, String specs, String imgpath, String remark, BaseHttpObserver<String> observer) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("number",number);
        map.put("name", name);
        map.put("inter", inter);
        map.put("price", price);
        map.put("packing", packing);
        map.put("cate", cate);
        map.put("supply", supply);
        map.put("barCode", barCode);
        map.put("pinpai", pinpai);
        map.put("chandi", chandi);
        map.put("weight", weight);
        map.put("spec1", spec1);
        map.put("spec2", spec2);
        map.put("specs", specs);
        map.put("imgpath", imgpath);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.addProduct(cmp,map),observer);
    }

    /**
     * The classification methods differ from addProduct: token is the leading task argument and
     * cmp travels inside the map with name, parent and priority. A caller that swaps token and cmp
     * compiles fine but sends them in the wrong places.
     */
    @Override
    public void addProductClassify(String token, String cmp, String name, String parent, String priority, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("parent", parent);
        map.put("name",name);
        map.put("priority",priority);
        HttpManager.commonBindObserver(task.addProductClassify(token,map),observer);
    }

    /**
     * Sends 11 supplier keys (number through category) with cmp as the leading argument.
     * editSupply reuses exactly these keys and adds id, so adding a field means updating both
     * methods.
     */
    @Override
    public void addSupply(String cmp, String number, String name, String contact, String phone, String mail, String district, String address, String remark, String beginBill, String beginReceive, String category, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("number", number);
        map.put("name", name);
        map.put("contact",contact);
        map.put("phone",phone);
        map.put("mail", mail);
        map.put("district", district);
        map.put("address", address);
        map.put("remark", remark);
        map.put("beginBill", beginBill);
        map.put("beginReceive", beginReceive);
        map.put("category", category);
        HttpManager.commonBindObserver(task.addSupply(cmp,map),observer);
    }

    /**
     * Same four keys as addProductClassify, but a different task method. The insertion order here
     * differs, which has no effect because HashMap does not keep insertion order.
     */
    @Override
    public void addSupplyClassify(String token, String cmp, String name, String parent, String priority, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("name",name);
        map.put("parent",parent);
        map.put("priority",priority);
        HttpManager.commonBindObserver(task.addSupplyClassify(token,map),observer);
    }

    /**
     * Three keys, name, remark and sort; sort is passed as the caller's string and is not parsed
     * here. editWare sends the same three plus id.
     */
    @Override
    public void addWare(String cmp, String name, String remark, String sort, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("name",name);
        map.put("remark", remark);
        map.put("sort", sort);
        HttpManager.commonBindObserver(task.addWare(cmp,map),observer);
    }

    /**
     * Builds exactly the key set of createOutRecord (number, mwid, eid, remark, date, data), and
     * only the task method differs. The line items travel as the single string in data, already
     * encoded by the caller.
     */
    @Override
    public void createInRecord(String cmp, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("number", number);
        map.put("mwid", mwid);
        map.put("eid", eid);
        map.put("remark",remark);
        map.put("date", date);
        map.put("data", data);
        // cmp is not added to the map; it reaches the task only as the first argument, as in most
        // methods of this class.
        HttpManager.commonBindObserver(task.createInRecord(cmp,map),observer);
    }

    /**
     * Sends 11 order keys. pay and free are kept as strings, so any numeric format, for example
     * "12.50", is sent as given. editOrder repeats this set with id added.
     */
    @Override
    public void createOrder(String cmp, String number, String supply, String date, String remark, String pid, String cid, String mwid, String state, String detail, String pay, String free, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("number",number);
        map.put("supply",supply);
        map.put("date", date);
        map.put("remark",remark);
        map.put("pid",pid);
        map.put("cid",cid);
        map.put("mwid",mwid);
        map.put("state",state);
        map.put("detail",detail);
        map.put("pay", pay);
        map.put("free", free);
        HttpManager.commonBindObserver(task.createOrder(cmp,map),observer);
    }

    /**
     * Mirror of createInRecord: same six keys, different task method. editOutRecord and
     * editInRecord likewise share keys and add id.
     */
    @Override
    public void createOutRecord(String cmp, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("number", number);
        map.put("mwid", mwid);
        map.put("eid", eid);
        map.put("remark",remark);
        map.put("date", date);
        map.put("data", data);
        HttpManager.commonBindObserver(task.createOutRecord(cmp,map),observer);
    }

    /**
     * A return uses the order's keys minus pid, cid, state and free, leaving seven. editReturn
     * sends these seven plus id.
     */
    @Override
    public void createReturn(String cmp, String number, String supply, String date, String remark, String mwid, String detail, String pay, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("number",number);
        map.put("supply",supply);
        map.put("date", date);
        map.put("remark",remark);
        map.put("mwid",mwid);
        map.put("detail",detail);
        map.put("pay", pay);
        HttpManager.commonBindObserver(task.createReturn(cmp,map),observer);
    }

    /**
     * The delete methods that take cmp share this shape: one deleteId entry with cmp as the
     * leading argument. The id string is forwarded unchecked, so a null or empty id goes into the
     * map as it is.
     */
    @Override
    public void deleteDetail(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteDetail(cmp,map),observer);
    }

    @Override
    public void deleteInRecord(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteInRecord(cmp,map),observer);
    }

    @Override
    public void deleteOrder(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteOrder(cmp,map),observer);
    }

    @Override
    public void deleteOutRecord(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteOutRecord(cmp,map),observer);
    }

    /**
     * The only delete that takes a token. Here the token is the leading argument and cmp goes into
     * an Object-valued map next to deleteId, matching the product classification style rather than
     * the other deletes.
     */
    @Override
    public void deleteProduct(String token, String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("cmp", cmp);
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteProduct(token,map),observer);
    }

    /**
     * Unlike addProductClassify, this takes no token: cmp is the leading argument and is absent
     * from the map. The product classification add and delete therefore use different argument
     * conventions.
     */
    @Override
    public void deleteProductClassify(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteProductClassify(cmp,map),observer);
    }

    @Override
    public void deleteRecord(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteRecord(cmp,map),observer);
    }

    @Override
    public void deleteReturn(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteReturn(cmp,map),observer);
    }

    @Override
    public void deleteSupply(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteSupply(cmp,map),observer);
    }

    /**
     * Same cmp-first convention as deleteProductClassify, while addSupplyClassify uses token-first
     * with cmp in the map.
     */
    @Override
    public void deleteSupplyClassify(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteSupplyClassify(cmp,map),observer);
    }

    @Override
    public void deleteWare(String cmp, String deleteId, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("deleteId", deleteId);
        HttpManager.commonBindObserver(task.deleteWare(cmp,map),observer);
    }

    /**
     * The id entry picks the record to change; the other six keys match createInRecord exactly.
     */
    @Override
    public void editInRecord(String cmp, String id, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("number",number);
        map.put("mwid", mwid);
        map.put("eid", eid);
        map.put("remark",remark);
        map.put("date", date);
        map.put("data", data);
        HttpManager.commonBindObserver(task.editInRecord(cmp,map),observer);
    }

    /**
     * Same 11 keys as createOrder with id first. Every field is sent on each edit, so a caller
     * changing one field still has to supply the others or they go as null entries.
     */
    @Override
    public void editOrder(String cmp, String id, String number, String supply, String date, String remark, String pid, String cid, String mwid, String state, String detail, String pay, String free, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("number",number);
        map.put("supply",supply);
        map.put("date",date);
        map.put("remark",remark);
        map.put("pid",pid);
        map.put("cid",cid);
        map.put("mwid",mwid);
        map.put("state", state);
        map.put("detail",detail);
        map.put("pay", pay);
        map.put("free", free);
        HttpManager.commonBindObserver(task.editOrder(cmp,map),observer);
    }

    /**
     * Edits one order line through five keys. amount, price and present are strings, so a caller
     * sending "3" and "9.90" has them forwarded untouched.
     */
    @Override
    public void editOrderDetil(String cmp, String id, String amount, String price, String present, String remark, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("amount",amount);
        map.put("price",price);
        map.put("present", present);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editOrderDetil(cmp,map),observer);
    }

    /**
     * Sends a pass value and a message for order id; this method does not interpret either string.
     */
    @Override
    public void editOrderPass(String cmp, String id, String pass, String msg, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("pass",pass);
        map.put("msg", msg);
        HttpManager.commonBindObserver(task.editOrderPass(cmp,map),observer);
    }

    @Override
    public void editOutRecord(String cmp, String id, String number, String mwid, String eid, String remark, String date, String data, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("number",number);
        map.put("mwid",mwid);
        map.put("eid",eid);
        map.put("remark",remark);
        map.put("date", date);
        map.put("data", data);
        HttpManager.commonBindObserver(task.editOutRecord(cmp,map),observer);
    }

    /**
     * Same 16 product keys as addProduct with id added, again in an Object-valued map. Keep the
     * two key lists aligned when adding product fields.
     */
    @Override
    public void editProduct(String cmp, String id, String number, String name, String inter, String price, String packing, String cate, String supply, String barCode, String pinpai, String chandi, String weight, String spec1, String spec2, String specs, String imgpath, String remark, BaseHttpObserver<String> observer) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("id", id);
        map.put("number",number);
        map.put("name", name);
        map.put("inter", inter);
        map.put("price", price);
        map.put("packing", packing);
        map.put("cate", cate);
        map.put("supply", supply);
        map.put("barCode", barCode);
        map.put("pinpai", pinpai);
        map.put("chandi", chandi);
        map.put("weight", weight);
        map.put("spec1", spec1);
        map.put("spec2", spec2);
        map.put("specs", specs);
        map.put("imgpath", imgpath);
        map.put("remark",remark);
        HttpManager.commonBindObserver(task.editProduct(cmp,map),observer);
    }

    /**
     * Sends only id and name, so parent and priority set by addProductClassify are not part of
     * this call.
     */
    @Override
    public void editProductClassify(String cmp, String id, String name, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("name",name);
        HttpManager.commonBindObserver(task.editProductClassify(cmp,map),observer);
    }

    /**
     * Edits a single stock record by id with price, amount, remark and date. It does not include
     * the warehouse or product keys used by the list and create calls.
     */
    @Override
    public void editRecord(String cmp, String id, String price, String amount, String remark, String date, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("price",price);
        map.put("amount",amount);
        map.put("remark",remark);
        map.put("date",date);
        HttpManager.commonBindObserver(task.editRecord(cmp,map),observer);
    }

    /**
     * editReturn: the seven createReturn keys with id first.
     */
    @Override
    public void editReturn(String cmp, String id, String number, String supply, String date, String remark, String mwid, String detail, String pay, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("number",number);
        map.put("supply",supply);
        map.put("date",date);
        map.put("remark",remark);
        map.put("mwid",mwid);
        map.put("detail",detail);
        map.put("pay", pay);
        HttpManager.commonBindObserver(task.editReturn(cmp,map),observer);
    }

    @Override
    public void editSupply(String cmp, String id, String number, String name, String contact, String phone, String mail, String district, String address, String remark, String beginBill, String beginReceive, String category, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("number",number);
        map.put("name",name);
        map.put("contact",contact);
        map.put("phone",phone);
        map.put("mail", mail);
        map.put("district", district);
        map.put("address", address);
        map.put("remark", remark);
        map.put("beginBill", beginBill);
        map.put("beginReceive", beginReceive);
        map.put("category",category);
        HttpManager.commonBindObserver(task.editSupply(cmp,map),observer);
    }

    /**
     * Like editProductClassify, only id and name are sent, and cmp is the leading argument.
     */
    @Override
    public void editSupplyClassify(String cmp, String id, String name, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("name",name);
        HttpManager.commonBindObserver(task.editSupplyClassify(cmp,map),observer);
    }

    @Override
    public void editWare(String cmp, String id, String name, String remark, String sort, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("name",name);
        map.put("remark", remark);
        map.put("sort", sort);
        HttpManager.commonBindObserver(task.editWare(cmp,map),observer);
    }

    /**
     * Sends a single id entry under cmp. The result type is String, like the create and delete
     * calls.
     */
    @Override
    public void empOutRecord(String cmp, String id, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        HttpManager.commonBindObserver(task.empOutRecord(cmp,map),observer);
    }

    /**
     * The five generate*Num methods send no map, only cmp, and each returns a String through the
     * observer. They differ only in which task method they call.
     */
    @Override
    public void generateInRecordNum(String cmp, BaseHttpObserver<String> observer) {
        HttpManager.commonBindObserver(task.generateInRecordNum(cmp),observer);
    }

    @Override
    public void generateNum(String cmp, BaseHttpObserver<String> observer) {
        HttpManager.commonBindObserver(task.generateNum(cmp),observer);
    }

    @Override
    public void generateOrderNum(String cmp, BaseHttpObserver<String> observer) {
        HttpManager.commonBindObserver(task.generateOrderNum(cmp),observer);
    }

    @Override
    public void generateOutRecordNum(String cmp, BaseHttpObserver<String> observer) {
        HttpManager.commonBindObserver(task.generateOutRecordNum(cmp),observer);
    }

    @Override
    public void generateReturnNum(String cmp, BaseHttpObserver<String> observer) {
        HttpManager.commonBindObserver(task.generateReturnNum(cmp),observer);
    }

    /**
     * Sends planId and wid, and the observer receives a PlanMaterialBean rather than a String.
     */
    @Override
    public void getPlanMaterial(String cmp, String planId, String wid, BaseHttpObserver<PlanMaterialBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("planId",planId);
        map.put("wid", wid);
        HttpManager.commonBindObserver(task.getPlanMaterial(cmp,map),observer);
    }

    /**
     * No filter map is sent. The result is a list of ChildrenBean, the same element type that
     * getSupplyClassify returns.
     */
    @Override
    public void getProdClassify(String cmp, BaseHttpObserver<List<ChildrenBean>> observer) {
        HttpManager.commonBindObserver(task.getProdClassify(cmp),observer);
    }

    /**
     * Sends only cmp; the map created below is never passed to the task.
     */
    @Override
    public void getProductNum(String cmp, BaseHttpObserver<String> observer) {
        HashMap<String,String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getProductNum(cmp),observer);
    }

    @Override
    public void getSupplyClassify(String cmp, BaseHttpObserver<List<ChildrenBean>> observer) {
        HttpManager.commonBindObserver(task.getSupplyClassify(cmp),observer);
    }

    /**
     * Takes a single id and yields an OutRecordDetailBean, the same result type outRecordDetail
     * uses for outbound records.
     */
    @Override
    public void inRecordDetail(String cmp, String id, BaseHttpObserver<OutRecordDetailBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        HttpManager.commonBindObserver(task.inRecordDetail(cmp,map),observer);
    }

    /**
     * code, wid and cid are always put, even when null or empty. The four optional values are
     * added only when StringUtils.isEmpty rejects them. Two keys are renamed on the way:
     * supplierId becomes supplier_id and wmsCoId becomes wms_co_id, while poid and soid keep their
     * names.
     */
    @Override
    public void juScanIn(String cmp, String code, String supplierId, String wid, String cid, String poid, String soid, String wmsCoId, BaseHttpObserver<List<ScanRecordBean>> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code",code);
        // optional fields are only sent when filled in
        if (!StringUtils.isEmpty(supplierId)) {
            map.put("supplier_id", supplierId);
        }
        // wid and cid have no emptiness check, so an empty wid still appears in the map, unlike
        // the guarded keys around it.
        map.put("wid", wid);
        map.put("cid", cid);
        if (!StringUtils.isEmpty(poid)) {
            map.put("poid", poid);
        }
        if (!StringUtils.isEmpty(soid)) {
            map.put("soid", soid);
        }
        if (!StringUtils.isEmpty(wmsCoId)) {
            map.put("wms_co_id", wmsCoId);
        }
        HttpManager.commonBindObserver(task.juScanIn(cmp,map),observer);
    }

    /**
     * Paged list. page and limit are strings such as "1" and "20", while column and order carry
     * the sort choice. The 11 keys are identical to listOutRecord's; only the task method differs.
     */
    @Override
    public void listInRecord(String cmp, String page, String limit,String number, String ware, String eid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<ListOutRecordBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("ware",ware);
        map.put("eid",eid);
        map.put("ename",ename);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listInRecord(cmp,map),observer);
    }

    /**
     * Sends all seven filters unconditionally, including poid, soid and code. This differs from
     * juScanIn, which drops empty poid and soid.
     */
    @Override
    public void listJuPurchase(String cmp, String page, String limit, String start, String end, String poid, String soid, String code, BaseHttpObserver<JushuiTanMaterialBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("start", start);
        map.put("end",end);
        map.put("poid", poid);
        map.put("soid", soid);
        map.put("code",code);
        HttpManager.commonBindObserver(task.listJuPurchase(cmp,map),observer);
    }

    /**
     * Same parameter list and keys as listMReturnRecord except for the fixed type value added
     * below and the result type MOrderRecordBean.
     */
    @Override
    public void listMOrderRecord(String cmp, String page, String limit,String number, String supplyName, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MOrderRecordBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("supplyName",supplyName);
        map.put("ename",ename);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        // type is hard-coded to "1" and is not a parameter, so callers cannot change it.
        // listMReturnRecord puts "2" instead.
        map.put("type","1");
        HttpManager.commonBindObserver(task.listMOrderRecord(cmp,map),observer);
    }

    @Override
    public void listMReturnRecord(String cmp, String page, String limit,String number, String supplyName, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MReturnRecordBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("supplyName",supplyName);
        map.put("ename",ename);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        // Fixed "2" here versus "1" in listMOrderRecord. Together with the task method, this is
        // the only difference in what the two list calls send.
        map.put("type","2");
        HttpManager.commonBindObserver(task.listMReturnRecord(cmp,map),observer);
    }

    /**
     * Sends 14 keys: paging, eight filters including supplyName, wid and state, the start and end
     * dates, and column and order for sorting. Each filter goes in even when null, so a call with
     * page "1", limit "20" and nothing else still produces 14 entries, 12 of them null.
     */
    @Override
    public void listOrder(String cmp, String page, String limit, String number, String supplyName, String wid, String pname, String ename, String cname, String state, String start, String end, String remark, String column, String order, BaseHttpObserver<MaterialListBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("supplyName",supplyName);
        map.put("wid",wid);
        map.put("pname",pname);
        map.put("ename",ename);
        map.put("cname",cname);
        map.put("state",state);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listOrder(cmp,map),observer);
    }

    @Override
    public void listOutRecord(String cmp, String page, String limit,String number, String ware, String eid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<ListOutRecordBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("ware",ware);
        map.put("eid",eid);
        map.put("ename",ename);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listOutRecord(cmp,map),observer);
    }

    /**
     * Sends 14 keys. supply and supplyName are separate filters, and barcode is lower-case here
     * while addProduct and editProduct use barCode.
     */
    @Override
    public void listProduct(String cmp, String page, String limit, String number, String name, String remark, String supply, String supplyName, String pinpai, String chandi, String spec, String barcode, String cate, String column, String order, BaseHttpObserver<MaterialProductBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number", number);
        map.put("name", name);
        map.put("remark", remark);
        map.put("supply", supply);
        map.put("supplyName", supplyName);
        map.put("pinpai", pinpai);
        map.put("chandi", chandi);
        map.put("spec", spec);
        map.put("barcode", barcode);
        map.put("cate", cate);
        map.put("column", column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listProduct(cmp,map),observer);
    }

    /**
     * Spec listing filtered by category, spec1, spec2, stock, number and name. Unlike the other
     * lists, it sends no column or order key.
     */
    @Override
    public void listProductSpec(String cmp, String page, String limit, String category, String spec1, String spec2, String stock, String number, String name, BaseHttpObserver<MaterialStockBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("category",category);
        map.put("spec1",spec1);
        map.put("spec2",spec2);
        map.put("stock",stock);
        map.put("number",number);
        map.put("name",name);
        HttpManager.commonBindObserver(task.listProductSpec(cmp,map),observer);
    }

    /**
     * Sends eight keys, but two are renamed: pname goes under name and cname under remark. A
     * caller reading the map keys will not see pname or cname.
     */
    @Override
    public void listProductSpecByWare(String cmp, String page, String limit, String number, String pname, String cname, String ware, String column, String order, BaseHttpObserver<ProductListForWare> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        // The pname argument is stored under the key name.
        map.put("name",pname);
        // The cname argument is stored under the key remark.
        map.put("remark",cname);
        map.put("ware",ware);
        map.put("column",column);
        map.put("order",order);
        HttpManager.commonBindObserver(task.listProductSpecByWare(cmp,map),observer);
    }

    /**
     * The widest list, with 17 keys. Unlike listMOrderRecord and listMReturnRecord, type here
     * comes from the caller, so passing null leaves a null type entry.
     */
    @Override
    public void listRecord(String cmp, String page, String limit, String onumber, String number, String mnumber, String mname, String mspec, String start, String end, String oper, String modid, String ware, String remark, String ename, String column, String order, String type, BaseHttpObserver<MStockRecordBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("onumber",onumber);
        map.put("number",number);
        map.put("mnumber",mnumber);
        map.put("mname",mname);
        map.put("mspec",mspec);
        map.put("start",start);
        map.put("end",end);
        map.put("oper",oper);
        map.put("modid",modid);
        map.put("ware",ware);
        map.put("remark",remark);
        map.put("ename",ename);
        map.put("column",column);
        map.put("order",order);
        map.put("type",type);
        HttpManager.commonBindObserver(task.listRecord(cmp,map),observer);
    }

    /**
     * Return list with the same paging and sort keys as listOrder but fewer filters: no pname,
     * cname or state.
     */
    @Override
    public void listReturn(String cmp, String page, String limit,String number, String supplyName, String wid, String ename, String start, String end, String remark, String column, String order, BaseHttpObserver<MaterialReturnListBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("supplyName",supplyName);
        map.put("wid",wid);
        map.put("ename",ename);
        map.put("start",start);
        map.put("end",end);
        map.put("remark",remark);
        map.put("column",column);
        map.put("order", order);
        HttpManager.commonBindObserver(task.listReturn(cmp,map),observer);
    }

    /**
     * query is sent next to the individual number, name, phone, address, remark, contact and
     * category filters; this method does not combine them.
     */
    @Override
    public void listSupply(String cmp, String page, String limit, String query, String number, String name, String phone, String address, String remark, String contact, String category, BaseHttpObserver<SupplyListBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("query",query);
        map.put("number", number);
        map.put("name",name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("remark", remark);
        map.put("contact", contact);
        map.put("category", category);
        HttpManager.commonBindObserver(task.listSupply(cmp,map),observer);
    }

    /**
     * Sends only page, limit, name and remark, with no sort keys.
     */
    @Override
    public void listWare(String cmp, String page, String limit, String name, String remark, BaseHttpObserver<MaterialWareListBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("name",name);
        map.put("remark", remark);
        HttpManager.commonBindObserver(task.listWare(cmp,map),observer);
    }

    /**
     * code, mwid and repeat are all sent as strings. repeat is not interpreted here, and the
     * caller chooses its value.
     */
    @Override
    public void materialScanIn(String cmp, String code, String mwid, String repeat, BaseHttpObserver<MaterialScanInBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("code",code);
        map.put("mwid",mwid);
        map.put("repeat",repeat);
        HttpManager.commonBindObserver(task.materialScanIn(cmp,map),observer);
    }

    /**
     * Sends only the scanned code with no warehouse key, unlike materialScanIn, yet uses the same
     * MaterialScanInBean result type.
     */
    @Override
    public void materialScanOut(String cmp, String code, BaseHttpObserver<MaterialScanInBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("code", code);
        HttpManager.commonBindObserver(task.materialScanOut(cmp,map),observer);
    }

    /**
     * Sends a single id and gets a MaterialDetailBean back.
     */
    @Override
    public void orderDetail(String cmp, String id, BaseHttpObserver<MaterialDetailBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        HttpManager.commonBindObserver(task.orderDetail(cmp,map),observer);
    }

    /**
     * The observer is typed Object, not String, so callers get whatever the task call yields
     * without a narrower type. id is put after the data fields, which does not matter because
     * HashMap does not keep insertion order.
     */
    @Override
    public void orderInRecord(String cmp, String mwid, String date, String data, String id, BaseHttpObserver<Object> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("mwid",mwid);
        map.put("date", date);
        map.put("data", data);
        map.put("id",id);
        HttpManager.commonBindObserver(task.orderInRecord(cmp,map),observer);
    }

    /**
     * Counterpart of inRecordDetail: same single id key, same OutRecordDetailBean result,
     * different task method.
     */
    @Override
    public void outRecordDetail(String cmp, String id, BaseHttpObserver<OutRecordDetailBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id",id);
        HttpManager.commonBindObserver(task.outRecordDetail(cmp,map),observer);
    }

    /**
     * The result type is SupplyListBean.DataBean, the nested element type of the supplier list. A
     * detail fetch therefore returns the same shape as one list row.
     */
    @Override
    public void supplyDetail(String cmp, String id, BaseHttpObserver<SupplyListBean.DataBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        HttpManager.commonBindObserver(task.supplyDetail(cmp,map),observer);
    }

    /**
     * Sends one supplier id and date range with four separate page and limit pairs, numbered 1 to
     * 4. Each pair is forwarded as given, so page1 "1" with limit1 "10" and page3 "2" with limit3
     * "5" go out side by side, and a missing pair is sent as null entries.
     */
    @Override
    public void supplyPayment(String cmp, String id, String start, String end, String page1, String limit1, String page2, String limit2, String page3, String limit3, String page4, String limit4, BaseHttpObserver<SupplyAccountBean> observer) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("start",start);
        map.put("end",end);
        map.put("page1", page1);
        map.put("limit1", limit1);
        map.put("page2",page2);
        map.put("limit2",limit2);
        map.put("page3",page3);
        map.put("limit3",limit3);
        map.put("page4",page4);
        map.put("limit4",limit4);
        // The whole map, eleven entries including id, start and end, goes to supplyPayment with
        // cmp as the leading argument, and the SupplyAccountBean result reaches the caller only
        // through the observer.
        HttpManager.commonBindObserver(task.supplyPayment(cmp,map),observer);
    }


}
