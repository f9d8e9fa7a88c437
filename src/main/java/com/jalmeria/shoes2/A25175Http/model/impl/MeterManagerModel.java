/*
 * Exposes the MeterModel calls through one shared object that turns each call's arguments into a
 * request and hands it to HttpManager. Each method copies its String arguments into a fresh
 * HashMap under fixed key names. It then calls the MeterTask method of the same name with the
 * token and that map, and passes the result with the caller's observer to
 * HttpManager.commonBindObserver. No method returns a value, so results reach callers only through
 * the observer. The only state kept between calls is the task reference, set once when getInstance
 * first builds the object.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.MixCodeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.PanelDataBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessInBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterConfirmBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterConfirmBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Bean.Meter.FilterConditionBean;
import com.jalmeria.shoes2.A25175Bean.Meter.MachineBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ManufactureRecordBean;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterCheckByEmpBean;
import com.jalmeria.shoes2.A25175Bean.Meter.MeterSetBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanQrCodeConfirmBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanQrcodeBean;
import com.jalmeria.shoes2.A25175Bean.Meter.ScanReocrdMonthStatisicBean;
import com.jalmeria.shoes2.A25175Bean.Meter.SignInfoBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.MeterModel;
import com.jalmeria.shoes2.A25175Http.task.MeterTask;

import java.util.HashMap;
import java.util.List;

/**
 * Every public method follows the same three steps: build a map, call task, bind the observer. A
 * new endpoint added to MeterModel and MeterTask fits in by repeating that shape with its own key
 * names.
 */
public class MeterManagerModel implements MeterModel {
    /**
     * Being volatile means a thread that reads a non-null instance also sees the constructor's
     * write to task. Without it, the double-checked locking in getInstance could publish an object
     * whose task is still null.
     */
    private static volatile MeterManagerModel instance;
    /**
     * Only the constructor assigns this field, and every request method reads it, so all calls
     * share one MeterTask obtained from HttpManager.
     */
    private MeterTask task;

    /**
     * The constructor is private, so getInstance is the only way to create the object, and
     * HttpManager.getService runs once for the whole process.
     */
    private MeterManagerModel() {
        task = HttpManager.getService(MeterTask.class);
    }

    public static final MeterManagerModel getInstance() {
        // The unlocked check lets every call after the first return at once without taking the
        // class lock.
        if (null == instance) {
            synchronized (MeterManagerModel.class) {
                // Two threads can both pass the outer check before either sets instance.
                // Re-checking under the lock means only the first to get the lock constructs, and
                // the other returns that same object.
                if (null == instance) {
                    instance = new MeterManagerModel();
                }
            }
        }
        // Callers always get the same object, so holding on to the result is equivalent to calling
        // getInstance again.
        return instance;
    }

    @Override
    public void cancelMachineScanRecord(String token, String id, String delAfter, BaseHttpObserver<String> observer) {
        // A fresh map per call keeps concurrent requests from sharing parameters. The keys are the
        // names the request carries, so renaming a key changes what is sent even though the Java
        // code still compiles.
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("delAfter",delAfter);
        // The observer is typed String, so this call yields a plain string result rather than a
        // bean.
        HttpManager.commonBindObserver(task.cancelMachineScanRecord(token,map),observer);
    }

    @Override
    public void cancelQrCodeScanRecord(String token, String id, String delAfter, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("delAfter",delAfter);
        // The keys are identical to cancelMachineScanRecord's; only the task method called
        // differs.
        HttpManager.commonBindObserver(task.cancelQrCodeScanRecord(token,map),observer);
    }

    @Override
    public void cancelQrCodeScanRecord2(String token, String srid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike cancelQrCodeScanRecord, this variant identifies the record under the key "srid"
        // and sends no delAfter.
        map.put("srid",srid);
        HttpManager.commonBindObserver(task.cancelQrCodeScanRecord2(token,map),observer);
    }

    @Override
    public void deleteScheduleEmp(String token, String mseid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mseid",mseid);
        HttpManager.commonBindObserver(task.deleteScheduleEmp(token,map),observer);
    }

    @Override
    public void editMachineScanRecord(String token, String srIds, String price1, String price2, String unit, String pid, String spid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        // This method and editQrCodeScanRecord send the same six keys in the same way; they differ
        // only in which task method receives the map.
        map.put("srIds",srIds);
        map.put("price1",price1);
        map.put("price2",price2);
        map.put("unit",unit);
        map.put("pid",pid);
        map.put("spid",spid);
        HttpManager.commonBindObserver(task.editMachineScanRecord(token,map),observer);
    }

    @Override
    public void editQrCodeScanRecord(String token, String srIds, String price1, String price2, String unit, String pid, String spid, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("srIds",srIds);
        map.put("price1",price1);
        map.put("price2",price2);
        map.put("unit",unit);
        map.put("pid",pid);
        map.put("spid",spid);
        HttpManager.commonBindObserver(task.editQrCodeScanRecord(token,map),observer);
    }

    @Override
    public void editScanRecord(String token, String srid, String unit, String failUnit, BaseHttpObserver<String> observer) {
        // All values, including unit and failUnit, travel as Strings, so any number formatting or
        // validation has to happen before this call.
        HashMap<String, String> map = new HashMap<>();
        map.put("srid",srid);
        map.put("unit",unit);
        map.put("failUnit",failUnit);
        HttpManager.commonBindObserver(task.editScanRecord(token,map),observer);
    }

    @Override
    public void empQrInfo(String token, String qrcode, BaseHttpObserver<EmployeeInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("qrcode",qrcode);
        HttpManager.commonBindObserver(task.empQrInfo(token,map),observer);
    }

    @Override
    public void getFilterCondition(String token, String start, String end, BaseHttpObserver<FilterConditionBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getFilterCondition(token,map),observer);
    }

    @Override
    public void getMeterSet(String token, String cmp, BaseHttpObserver<MeterSetBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.getMeterSet(token,map),observer);
    }

    @Override
    public void getQrCodeScanRecordSumGroupByEmp(String token, String start, String end, BaseHttpObserver<MeterCheckByEmpBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getQrCodeScanRecordSumGroupByEmp(token,map),observer);
    }

    @Override
    public void getScanReocrdMonthStatisic(String token, BaseHttpObserver<ScanReocrdMonthStatisicBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        // The map stays empty and only the token carries information. Passing the empty map keeps
        // the call shaped like the other task methods.
        HttpManager.commonBindObserver(task.getScanReocrdMonthStatisic(token,map),observer);
    }

    @Override
    public void listEmpProcessScanRecord(String token, String page, String limit, String number, String start, String end, String pnumber, String pname, String ename, String prid, String column, String order, String color, String size, String label, String complete, String category, String emp, BaseHttpObserver<ScanMeterRecordBean> observer) {
        // Seventeen arguments go into seventeen keys of the same names. Because every argument is
        // a String, swapping two in a caller still compiles, so callers must follow the declared
        // order exactly.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("start",start);
        map.put("end",end);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("ename",ename);
        map.put("prid",prid);
        map.put("column",column);
        map.put("order",order);
        map.put("color",color);
        map.put("size",size);
        map.put("label",label);
        map.put("complete",complete);
        map.put("category",category);
        map.put("emp",emp);
        HttpManager.commonBindObserver(task.listEmpProcessScanRecord(token,map),observer);
    }

    @Override
    public void listMachine(String token, String cmp, BaseHttpObserver<MachineBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.listMachine(token,map),observer);
    }

    @Override
    public void listMachineScanRecord(String token, String page, String limit, String srid, String number, String msid, String snumber, String start, String end, String pnumber, String pname, String ename, String prid, String mid, String column, String order, String color, String size, String label, String complete, String category, BaseHttpObserver<ScanMeterRecordBean> observer) {
        // Twenty keys are sent. Beyond listEmpProcessScanRecord's filters this adds srid, msid,
        // snumber and mid, and it has no emp key.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("srid",srid);
        map.put("number",number);
        map.put("msid",msid);
        map.put("snumber",snumber);
        map.put("start",start);
        map.put("end",end);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("ename",ename);
        map.put("prid",prid);
        map.put("mid",mid);
        map.put("column",column);
        map.put("order",order);
        map.put("color",color);
        map.put("size",size);
        map.put("label",label);
        map.put("complete",complete);
        map.put("category",category);
        HttpManager.commonBindObserver(task.listMachineScanRecord(token,map),observer);
    }

    @Override
    public void listProcess(String token, String name, String valid, String column, String order, BaseHttpObserver<List<ProcessBean>> observer) {
        // The observer receives a List of the Employee ProcessBean, not the nested
        // ProcessModelBean.ProcessBean that listProcess2 uses, so the two results are not
        // interchangeable.
        HashMap<String, String> map = new HashMap<>();
        map.put("name",name);
        map.put("valid",valid);
        map.put("column",column);
        map.put("order",order);
        HttpManager.commonBindObserver(task.listProcess(token,map),observer);
    }

    @Override
    public void listProcess2(String token, String page, String limit, String name, BaseHttpObserver<List<ProcessModelBean.ProcessBean>> observer) {
        // Here page and limit come first, with name as the only filter; listProcess has no paging
        // keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("name",name);
        HttpManager.commonBindObserver(task.listProcess2(token,map),observer);
    }

    @Override
    public void listProcessScanRecord(String token, String page, String limit, String number, String start, String end, String pid, String eid, String prid, String column, String order, String color, String size, String label, String complete, String category,String cuid,String snumber,String displayAll,String role,String notCompletePrid,String prName,BaseHttpObserver<ScanMeterRecordBean> observer) {
        // Twenty-one keys are built here, the most of any method. Both the Java parameter list and
        // the key names must change together when a filter is added.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("start",start);
        map.put("end",end);
        map.put("pid",pid);
        map.put("eid",eid);
        map.put("prid",prid);
        map.put("column",column);
        map.put("order",order);
        map.put("color",color);
        map.put("size",size);
        map.put("label",label);
        map.put("complete",complete);
        map.put("category",category);
        map.put("cuid",cuid);
        map.put("snumber",snumber);
        map.put("displayAll",displayAll);
        map.put("role",role);
        map.put("notCompletePrid",notCompletePrid);
        map.put("prName",prName);


        // Put order in a HashMap does not affect the request, since the map keeps no insertion
        // order; only the key-value pairs matter.
        HttpManager.commonBindObserver(task.listProcessScanRecord(token,map),observer);
    }

    @Override
    public void listQrCodeScanRecord(String token, String page, String limit, String start, String end, String number, String pnumber, String pname, String prid, String eid, String pid, String color, String size, String label, String category, String enumber, String ename, String snumber, String column, String order, BaseHttpObserver<ScanMeterRecordBean> observer) {
        // The parameter order differs from the other list methods: start and end come before
        // number, and column and order come last. A caller copying arguments from listScanRecord
        // would shift values into the wrong keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("start",start);
        map.put("end",end);
        map.put("number",number);
        map.put("pnumber",pnumber);
        map.put("pname",pname);
        map.put("prid",prid);
        map.put("eid",eid);
        map.put("pid",pid);
        map.put("color",color);
        map.put("size",size);
        map.put("label",label);
        map.put("category",category);
        map.put("enumber",enumber);
        map.put("ename",ename);
        map.put("snumber",snumber);
        map.put("column",column);
        map.put("order",order);
        HttpManager.commonBindObserver(task.listQrCodeScanRecord(token,map),observer);
    }

    @Override
    public void listScanRecord(String token, String page, String limit, String number, String start, String end, String pid, String eid, String prid, String column, String order, String color, String size, String label, String category,String cuid,String snumber,String role,String prName,String fail,BaseHttpObserver<ManufactureRecordBean> observer) {
        // This list sends a fail key and no complete key, and its observer is typed
        // ManufactureRecordBean instead of ScanMeterRecordBean.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("number",number);
        map.put("start",start);
        map.put("end",end);
        map.put("pid",pid);
        map.put("eid",eid);
        map.put("prid",prid);
        map.put("column",column);
        map.put("order",order);
        map.put("color",color);
        map.put("size",size);
        map.put("label",label);
        map.put("category",category);
        map.put("cuid",cuid);
        map.put("snumber",snumber);
        map.put("role",role);
        map.put("prName",prName);
        map.put("fail",fail);
        HttpManager.commonBindObserver(task.listScanRecord(token,map),observer);
    }

    @Override
    public void listTemplate(String token, String page, String limit, String name, BaseHttpObserver<List<ProcessModelBean>> observer) {
        // The observer gets a List of ProcessModelBean itself, while listProcess2 gets a list of
        // its nested ProcessBean type.
        HashMap<String, String> map = new HashMap<>();
        map.put("page",page);
        map.put("limit",limit);
        map.put("name",name);
        HttpManager.commonBindObserver(task.listTemplate(token,map),observer);
    }

    @Override
    public void mixCodeIsValid(String token, String mCode, BaseHttpObserver<MixCodeBean> observer) {
        // The key is "mCode" with a capital C. HashMap keys are case-sensitive, so this spelling
        // is what gets sent; processIn uses the same key.
        HashMap<String, String> map = new HashMap<>();
        map.put("mCode",mCode);
        HttpManager.commonBindObserver(task.mixCodeIsValid(token,map),observer);
    }

    @Override
    public void panelData(String token, String cmp, BaseHttpObserver<PanelDataBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.panelData(token,map),observer);
    }

    @Override
    public void processIn(String token, String mCode, String code, String cid, String wid, BaseHttpObserver<ProcessInBean> observer) {
        // The mixed code goes under "mCode" and the other code under "code", so the two values are
        // sent as separate fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("mCode",mCode);
        map.put("code",code);
        map.put("cid",cid);
        map.put("wid",wid);
        HttpManager.commonBindObserver(task.processIn(token,map),observer);
    }

    @Override
    public void scanCodeProcess(String token, String msid, String code, BaseHttpObserver<ScanMeterBean> observer) {
        // The result is a ScanMeterBean, the same type returned by scanEmpProductProcess and
        // scanProductProcess.
        HashMap<String, String> map = new HashMap<>();
        map.put("msid",msid);
        map.put("code",code);
        HttpManager.commonBindObserver(task.scanCodeProcess(token,map),observer);
    }

    @Override
    public void scanCodeProcessConfirm(String token, String msid, String siId, String processId, BaseHttpObserver<ScanMeterConfirmBean> observer) {
        // The msid key is sent again here, alongside siId and processId, so the caller must supply
        // it for the confirmation as well as for scanCodeProcess.
        HashMap<String, String> map = new HashMap<>();
        map.put("msid",msid);
        map.put("siId",siId);
        map.put("processId",processId);
        HttpManager.commonBindObserver(task.scanCodeProcessConfirm(token,map),observer);
    }

    @Override
    public void scanEmpProductProcess(String token, String emp, String code, BaseHttpObserver<ScanMeterBean> observer) {
        // This method and scanProductProcess both send "code"; this one adds an "emp" key, which
        // scanProductProcess leaves out.
        HashMap<String, String> map = new HashMap<>();
        map.put("emp",emp);
        map.put("code",code);
        HttpManager.commonBindObserver(task.scanEmpProductProcess(token,map),observer);
    }

    @Override
    public void scanEmpProductProcessConfirm(String token, String emp, String srId, String siId, String processId, String cuid, BaseHttpObserver<ScanMeterConfirmBean2> observer) {
        // This confirmation sends emp but no checkUnit, while scanProductProcessConfirm does the
        // reverse; both deliver ScanMeterConfirmBean2.
        HashMap<String, String> map = new HashMap<>();
        map.put("emp",emp);
        map.put("srId",srId);
        map.put("siId",siId);
        map.put("processId",processId);
        map.put("cuid",cuid);
        HttpManager.commonBindObserver(task.scanEmpProductProcessConfirm(token,map),observer);
    }

    @Override
    public void scanProductProcess(String token, String code, BaseHttpObserver<ScanMeterBean> observer) {
        // Only one key is set, so the request carries just the code besides the token.
        HashMap<String, String> map = new HashMap<>();

        map.put("code",code);

        HttpManager.commonBindObserver(task.scanProductProcess(token,map),observer);
    }

    @Override
    public void scanProductProcessConfirm(String token, String srId, String siId, String processId, String cuid, String checkUnit, BaseHttpObserver<ScanMeterConfirmBean2> observer) {
        // The keys srId, siId and processId use the same spelling as scanEmpProductProcessConfirm,
        // so values taken from one call's bean can go into the other unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("srId",srId);
        map.put("siId",siId);
        map.put("processId",processId);
        map.put("cuid",cuid);
        map.put("checkUnit",checkUnit);
        HttpManager.commonBindObserver(task.scanProductProcessConfirm(token,map),observer);

    }

    @Override
    public void scanQrCode(String token, String code, BaseHttpObserver<ScanQrcodeBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code",code);
        HttpManager.commonBindObserver(task.scanQrCode(token,map),observer);
    }

    @Override
    public void scanQrCodeConfirm(String token, String siid, String process, String fail, String unit, BaseHttpObserver<ScanQrCodeConfirmBean> observer) {
        // This confirmation spells the key "siid" in lower case and uses "process" rather than
        // "processId". The two confirmation families therefore need different key names even for
        // matching data.
        HashMap<String, String> map = new HashMap<>();
        map.put("siid",siid);
        map.put("process",process);
        map.put("fail",fail);
        map.put("unit",unit);
        HttpManager.commonBindObserver(task.scanQrCodeConfirm(token,map),observer);
    }

    @Override
    public void searchProcessScanRecord(String token, String cmp, String code, BaseHttpObserver<ScanMeterRecordBean> observer) {
        // The search sends only cmp and code, with no paging keys, yet its observer is typed the
        // same as the paged scan-record lists.
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        map.put("code",code);
        HttpManager.commonBindObserver(task.searchProcessScanRecord(token,map),observer);
    }

    @Override
    public void setNeedTprint(String token, String id, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        HttpManager.commonBindObserver(task.setNeedTprint(token,map),observer);
    }

    @Override
    public void setProductProcess(String token, String ids, String processDetail, BaseHttpObserver<String> observer) {
        // Both ids and processDetail are passed as single Strings, so any joining or encoding of
        // several ids or details is left to the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("ids",ids);
        map.put("processDetail",processDetail);
        HttpManager.commonBindObserver(task.setProductProcess(token,map),observer);
    }

    @Override
    public void signIn(String token, String code, BaseHttpObserver<SignInfoBean> observer) {
        // The observer is typed SignInfoBean, the same type signInfo delivers.
        HashMap<String, String> map = new HashMap<>();
        map.put("code",code);
        HttpManager.commonBindObserver(task.signIn(token,map),observer);
    }

    @Override
    public void signInfo(String token, String cmp, BaseHttpObserver<SignInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cmp",cmp);
        HttpManager.commonBindObserver(task.signInfo(token,map),observer);
    }

    @Override
    public void signOut(String token,  BaseHttpObserver<String> observer) {
        // This is the only method that builds no map: the task method takes the token alone.
        HttpManager.commonBindObserver(task.signOut(token),observer);
    }

}
