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
 * BaseHttpObserver passed last, typed to the bean it expects. All other values, including
 * coordinates, dates, flags and page numbers, are Strings. The caller must format them, and the
 * compiler cannot catch two arguments passed in swapped order.
 */
public interface MeterModel {
    /**
     * Longitude comes before latitude. Both are Strings, so passing them the other way round still
     * compiles.
     */
    void signIn(String longitude, String latitude, BaseHttpObserver<SignInfoBean> observer);

    void signOut(String id, BaseHttpObserver<String> observer);

    void signInfo(String id, String dateTime, BaseHttpObserver<SignInfoBean> observer);

    void listMachine(String sid, String equipmentName, BaseHttpObserver<MachineBean> observer);

    void empQrInfo(String scanBarCode, String mixCode, BaseHttpObserver<EmployeeInfoBean> observer);

    void mixCodeIsValid(String qrCode, String mixCode, BaseHttpObserver<MixCodeBean> observer);

    void scanQrCode(String scanBarCode, String mixCode, BaseHttpObserver<ScanQrcodeBean> observer);

    /**
     * Five Strings in a row, with orderDate and isNeedPrint after equipmentId. Check the order at
     * each call site.
     */
    void scanQrCodeConfirm(String scanBarCode, String mixCode, String equipmentId, String orderDate, String isNeedPrint, BaseHttpObserver<ScanQrCodeConfirmBean> observer);

    void setProductProcess(String sid, String scanBarCode, String isProductFinish, BaseHttpObserver<String> observer);

    void cancelQrCodeScanRecord(String qrCode, String mixCode, String operatorType, BaseHttpObserver<String> observer);

    void scanProductProcess(String qrCode, String operatorType, BaseHttpObserver<ScanMeterBean> observer);

    /**
     * The result type is ScanMeterConfirmBean2, the same as scanEmpProductProcessConfirm.
     * scanCodeProcessConfirm yields ScanMeterConfirmBean instead, so the observers are not
     * interchangeable.
     */
    void scanProductProcessConfirm(String qrCode, String operatorType, String isGoodProduct, String operatorDate, String isNeedPrint, String defeciMap, BaseHttpObserver<ScanMeterConfirmBean2> observer);

    void scanEmpProductProcess(String empBarCode, String operatorType, String projectContent, BaseHttpObserver<ScanMeterBean> observer);

    /**
     * empCodes and isGoodProductCodes are plural, unlike the single qrCode and isGoodProduct of
     * scanProductProcessConfirm.
     */
    void scanEmpProductProcessConfirm(String empBarCode, String empCodes, String operatorType, String isGoodProductCodes, String operatorDate, String isNeedPrint, BaseHttpObserver<ScanMeterConfirmBean2> observer);

    void scanCodeProcess(String qrCode, String operatorType, String model, BaseHttpObserver<ScanMeterBean> observer);

    void scanCodeProcessConfirm(String qrCode, String operatorType, String isGoodProduct, String confirmMap, BaseHttpObserver<ScanMeterConfirmBean> observer);

    void panelData(String dateFrom, String dateTo, BaseHttpObserver<PanelDataBean> observer);

    /**
     * There are twenty positional String filters, ending in pageNo, pageSize and sortBy. A swapped
     * dateFrom and dateTo, or pageNo and pageSize, still compiles.
     */
    void listQrCodeScanRecord(String equipmentId, String operatorType, String empNo, String empName, String orderNo, String qrCodeInfoId, String productNo, String status, String scanUsername, String positionType, String positionCodeId, String qrCodeName, String queryWord, String scanType, String deleteFlag, String dateFrom, String dateTo, String pageNo, String pageSize, String sortBy, BaseHttpObserver<ScanMeterRecordBean> observer);

    void listMachineScanRecord(String scanMode, String employeeName, String employeeNo, String equipmentId, String operatorType, String productNo, String queryWord, String rearType, String status, String labelCode, String supplierId, String warehouseId, String wpWarehouseName, String dwWarehouseName, String scanType, String deleteFlag, String dateFrom, String dateTo, String pageNo, String pageSize, String sortBy, BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * This returns ManufactureRecordBean, whereas the other list*ScanRecord calls return
     * ScanMeterRecordBean.
     */
    void listScanRecord(String scanMode, String employeeName, String employeeNo, String equipmentId, String operatorType, String productNo, String queryWord, String rearType, String status, String labelCode, String supplierId, String warehouseId, String isGoodProduct, String scanType, String deleteFlag, String dateFrom, String dateTo, String pageNo, String pageSize, String sortBy, BaseHttpObserver<ManufactureRecordBean> observer);

    /**
     * Unlike listEmpProcessScanRecord, this takes batchNo, rearType, scanType and sortBy, so the
     * two signatures cannot be called with the same argument list.
     */
    void listProcessScanRecord(String scanMode, String employeeName, String employeeNo, String equipmentId, String operatorType, String productNo, String colorCode, String mixCode, String orderNo, String batchNo, String processId, String productProcess, String queryWord, String rearType, String scanType, String status, String typeSize, String dateFrom, String dateTo, String pageNo, String pageSize, String sortBy, BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * There is no sortBy here, and the list ends at pageSize.
     */
    void listEmpProcessScanRecord(String scanMode, String employeeName, String employeeNo, String equipmentId, String operatorType, String productNo, String colorCode, String mixCode, String orderNo, String processId, String productProcess, String queryWord, String status, String typeSize, String dateFrom, String dateTo, String pageNo, String pageSize, BaseHttpObserver<ScanMeterRecordBean> observer);

    /**
     * This identifies the record by id rather than qrCode and takes no operatorType, unlike
     * cancelQrCodeScanRecord.
     */
    void cancelQrCodeScanRecord2(String id, String mixCode, BaseHttpObserver<String> observer);

    void getScanReocrdMonthStatisic(String currentDate, BaseHttpObserver<ScanReocrdMonthStatisicBean> observer);

    void getQrCodeScanRecordSumGroupByEmp(String dateFrom, String dateTo, String operatorType, BaseHttpObserver<MeterCheckByEmpBean> observer);

    void setNeedTprint(String id, String isNeedPrint, BaseHttpObserver<String> observer);

    void processIn(String operatorDate, String isColoring, String machineNo, String operatorType, String processNo, BaseHttpObserver<ProcessInBean> observer);

    /**
     * ProcessBean here is the Employee bean. listProcess2 yields ProcessModelBean.ProcessBean, a
     * different type with the same simple name.
     */
    void listProcess(String machineNo, String model, String operatorType, String orderNo, String provideName, BaseHttpObserver<List<ProcessBean>> observer);

    /**
     * This has the same leading parameters as listProcess but no provideName.
     */
    void listProcess2(String machineNo, String model, String operatorType, String orderNo, BaseHttpObserver<List<ProcessModelBean.ProcessBean>> observer);

    void searchProcessScanRecord(String operatorType, String quickSearch, String labelCode, BaseHttpObserver<ScanMeterRecordBean> observer);

    void cancelMachineScanRecord(String id, String mixCode, String operatorType, BaseHttpObserver<String> observer);

    void editMachineScanRecord(String attributes, String employeeNo, String equipCodeName, String id, String operatorDate, String operatorType, String provideNo, BaseHttpObserver<String> observer);

    void editQrCodeScanRecord(String attributes, String employeeNo, String equipmentId, String id, String mixCode, String operatorType, String processCode, BaseHttpObserver<String> observer);

    void editScanRecord(String attributes, String equipCodeName, String employeeNo, String id, BaseHttpObserver<String> observer);

    void getMeterSet(String code, String outCode, BaseHttpObserver<MeterSetBean> observer);

    void getFilterCondition(String status, String operatorType, String action, BaseHttpObserver<FilterConditionBean> observer);

    /**
     * This yields whole ProcessModelBean items, while listProcess2 yields their nested
     * ProcessBean.
     */
    void listTemplate(String id, String operatorType, String pageNo, String pageSize, BaseHttpObserver<List<ProcessModelBean>> observer);

    void deleteScheduleEmp(String employeeName, String holiday, BaseHttpObserver<String> observer);
}
