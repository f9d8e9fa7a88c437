package com.jalmeria.shoes2.A25175Http.model;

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

import java.util.List;

/**
 * Every call returns void, so a result or failure reaches the caller only through the
 * BaseHttpObserver passed last, typed to the bean it expects. All other values, including the
 * token, dates, flags and page numbers, are Strings. The caller must format them, and the
 * compiler cannot catch two arguments passed in swapped order.
 */
public interface MeterModel {
    void signIn(String token, String code, BaseHttpObserver<SignInfoBean> observer);

    void signOut(String token,  BaseHttpObserver<String> observer);

    void signInfo(String token, String cmp, BaseHttpObserver<SignInfoBean> observer);

    void listMachine(String token, String cmp, BaseHttpObserver<MachineBean> observer);

    void empQrInfo(String token, String qrcode, BaseHttpObserver<EmployeeInfoBean> observer);

    void mixCodeIsValid(String token, String mCode, BaseHttpObserver<MixCodeBean> observer);

    void scanQrCode(String token, String code, BaseHttpObserver<ScanQrcodeBean> observer);

    /**
     * Four Strings after the token, with fail before unit. Check the order at each call site.
     */
    void scanQrCodeConfirm(String token, String siid, String process, String fail, String unit, BaseHttpObserver<ScanQrCodeConfirmBean> observer);

    void setProductProcess(String token, String ids, String processDetail, BaseHttpObserver<String> observer);

    void cancelQrCodeScanRecord(String token, String id, String delAfter, BaseHttpObserver<String> observer);

    void scanProductProcess(String token, String code, BaseHttpObserver<ScanMeterBean> observer);

    /**
     * The result type is ScanMeterConfirmBean2, the same as scanEmpProductProcessConfirm.
     * scanCodeProcessConfirm yields ScanMeterConfirmBean instead, so the observers are not
     * interchangeable.
     */
    void scanProductProcessConfirm(String token, String srId, String siId, String processId, String cuid, String checkUnit, BaseHttpObserver<ScanMeterConfirmBean2> observer);

    void scanEmpProductProcess(String token, String emp, String code, BaseHttpObserver<ScanMeterBean> observer);

    /**
     * This sends emp and no checkUnit, unlike scanProductProcessConfirm.
     */
    void scanEmpProductProcessConfirm(String token, String emp, String srId, String siId, String processId, String cuid, BaseHttpObserver<ScanMeterConfirmBean2> observer);

    void scanCodeProcess(String token, String msid, String code, BaseHttpObserver<ScanMeterBean> observer);

    void scanCodeProcessConfirm(String token, String msid, String siId, String processId, BaseHttpObserver<ScanMeterConfirmBean> observer);

    void panelData(String token, String cmp, BaseHttpObserver<PanelDataBean> observer);

    /**
     * There are nineteen positional String filters after the token, ending in column and order. A
     * swapped start and end, or page and limit, still compiles.
     */
    void listQrCodeScanRecord(String token, String page, String limit, String start, String end, String number, String pnumber, String pname, String prid, String eid, String pid, String color, String size, String label, String category, String enumber, String ename, String snumber, String column, String order, BaseHttpObserver<ScanMeterRecordBean> observer);

    void listMachineScanRecord(String token, String page, String limit, String srid, String number, String msid, String snumber, String start, String end, String pnumber, String pname, String ename, String prid, String mid, String column, String order, String color, String size, String label, String complete, String category, BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * This returns ManufactureRecordBean, whereas the other list*ScanRecord calls return
     * ScanMeterRecordBean.
     */
    void listScanRecord(String token, String page, String limit, String number, String start, String end, String pid, String eid, String prid, String column, String order, String color, String size, String label, String category,String cuid,String snumber,String role,String prName,String fail,BaseHttpObserver<ManufactureRecordBean> observer);

    /**
     * Unlike listEmpProcessScanRecord, this takes pid, eid, cuid, snumber, displayAll, role,
     * notCompletePrid and prName, so the two signatures cannot be called with the same argument list.
     */
    void listProcessScanRecord(String token, String page, String limit, String number, String start, String end, String pid, String eid, String prid, String column, String order, String color, String size, String label, String complete, String category,String cuid,String snumber,String displayAll,String role,String notCompletePrid,String prName,BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * The employee filter here is emp, and the list ends at it.
     */
    void listEmpProcessScanRecord(String token, String page, String limit, String number, String start, String end, String pnumber, String pname, String ename, String prid, String column, String order, String color, String size, String label, String complete, String category, String emp, BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * This identifies the record by srid and takes no delAfter, unlike cancelQrCodeScanRecord.
     */
    void cancelQrCodeScanRecord2(String token, String srid, BaseHttpObserver<String> observer);

    void getScanReocrdMonthStatisic(String token, BaseHttpObserver<ScanReocrdMonthStatisicBean> observer);

    void getQrCodeScanRecordSumGroupByEmp(String token, String start, String end, BaseHttpObserver<MeterCheckByEmpBean> observer);

    void setNeedTprint(String token, String id, BaseHttpObserver<String> observer);

    void processIn(String token, String mCode, String code, String cid, String wid, BaseHttpObserver<ProcessInBean> observer);

    /**
     * ProcessBean here is the Employee bean. listProcess2 yields ProcessModelBean.ProcessBean, a
     * different type with the same simple name.
     */
    void listProcess(String token, String name, String valid, String column, String order, BaseHttpObserver<List<ProcessBean>> observer);

    /**
     * This takes page, limit and name, as listTemplate does.
     */
    void listProcess2(String token, String page, String limit, String name, BaseHttpObserver<List<ProcessModelBean.ProcessBean>> observer);

    void searchProcessScanRecord(String token, String cmp, String code, BaseHttpObserver<ScanMeterRecordBean> observer);

    void cancelMachineScanRecord(String token, String id, String delAfter, BaseHttpObserver<String> observer);

    void editMachineScanRecord(String token, String srIds, String price1, String price2, String unit, String pid, String spid, BaseHttpObserver<String> observer);

    void editQrCodeScanRecord(String token, String srIds, String price1, String price2, String unit, String pid, String spid, BaseHttpObserver<String> observer);

    void editScanRecord(String token, String srid, String unit, String failUnit, BaseHttpObserver<String> observer);

    void getMeterSet(String token, String cmp, BaseHttpObserver<MeterSetBean> observer);

    void getFilterCondition(String token, String start, String end, BaseHttpObserver<FilterConditionBean> observer);

    /**
     * This yields whole ProcessModelBean items, while listProcess2 yields their nested
     * ProcessBean.
     */
    void listTemplate(String token, String page, String limit, String name, BaseHttpObserver<List<ProcessModelBean>> observer);

    void deleteScheduleEmp(String token, String mseid, BaseHttpObserver<String> observer);
}
