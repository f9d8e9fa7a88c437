/*
 * Declares the Retrofit service for process templates, process reporting, scan lookups and
 * confirmations, scan-record lists, edits and cancellations, statistics, machine sign-in and
 * sign-out, machine lists and meter settings. Retrofit builds a proxy from these declarations, and
 * each method returns an RxJava Observable. That Observable sends one POST per subscription and
 * emits the response body decoded into ApiBean of the declared type. Every method puts the
 * caller's token in the X-Token header. All but signOut also send the supplied map as URL-encoded
 * form fields. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates this service.
 */
package com.jalmeria.shoes2.A25175Http.task;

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
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The doc comments tag calls as scan 2.0, 3.0 or 4.0, and each tag maps to path prefixes. The 2.0
 * calls use emp/process, emp/product or mobile/process paths, the 3.0 calls use mobile/machine,
 * and the 4.0 calls use mobile/manufacture. Endpoint names such as listQrCodeScanRecord,
 * editQrCodeScanRecord and cancelQrCodeScanRecord appear under more than one prefix, so choosing
 * the wrong method reaches a different server handler. Several flows pair a lookup with a confirm,
 * such as scanQrCode with scanQrCodeConfirm. Nothing here links the two requests, so any shared
 * key must travel in the params the caller builds.
 */
public interface MeterTask {

    /**
     * 模板
     */
    @FormUrlEncoded
    @POST("emp/process/listTemplate")
    Observable<ApiBean<List<ProcessModelBean>>> listTemplate(@Header("X-Token") String authkey,
                                                     @FieldMap Map<String, String> params);

    /**
     * 工序模板里的工序
     */
    @FormUrlEncoded
    @POST("emp/process/listProcess")
    Observable<ApiBean<List<ProcessModelBean.ProcessBean>>> listProcess2(@Header("X-Token") String authkey,
                                                                 @FieldMap Map<String, String> params);

    /**
     * 工序列表
     */
    @FormUrlEncoded
    @POST("mobile/process/listProcess")
    Observable<ApiBean<List<ProcessBean>>> listProcess(@Header("X-Token") String authkey,
                                               @FieldMap Map<String, String> params);

    /**
     * 个人第一条信息
     */
    @FormUrlEncoded
    @POST("mobile/process/empQrInfo")
    Observable<ApiBean<EmployeeInfoBean>> empQrInfo(@Header("X-Token") String authkey,
                                            @FieldMap Map<String, String> params);

    /**
     * 上报
     */
    @FormUrlEncoded
    @POST("mobile/process/processIn")
    Observable<ApiBean<ProcessInBean>> processIn(@Header("X-Token") String authkey,
                                         @FieldMap Map<String, String> params);

    /**
     * 个人上报记录
     */
    @FormUrlEncoded
    @POST("mobile/process/listEmpProcessScanRecord")
    Observable<ApiBean<ScanMeterRecordBean>> listEmpProcessScanRecord(@Header("X-Token") String authkey,
                                                              @FieldMap Map<String, String> params);

    /**
     * 工序上报记录
     */
    @FormUrlEncoded
    @POST("mobile/process/listProcessScanRecord")
    Observable<ApiBean<ScanMeterRecordBean>> listProcessScanRecord(@Header("X-Token") String authkey,
                                                           @FieldMap Map<String, String> params);

    /**
     * 搜索上报记录
     */
    @FormUrlEncoded
    @POST("mobile/process/searchProcessScanRecord")
    Observable<ApiBean<ScanMeterRecordBean>> searchProcessScanRecord(@Header("X-Token") String authkey,
                                                             @FieldMap Map<String, String> params);

    /**
     * 补录上报记录
     */
    @FormUrlEncoded
    @POST("mobile/process/mixCodeIsValid")
    Observable<ApiBean<MixCodeBean>> mixCodeIsValid(@Header("X-Token") String authkey,
                                            @FieldMap Map<String, String> params);

    /**
     * 统计图
     */
    @FormUrlEncoded
    @POST("panel/panelData")
    Observable<ApiBean<PanelDataBean>> panelData(@Header("X-Token") String authkey,
                                         @FieldMap Map<String, String> params);

    /**
     * 修改打印状态
     */
    @FormUrlEncoded
    @POST("mobile/process/setNeedTprint")
    Observable<ApiBean<String>> setNeedTprint(@Header("X-Token") String authkey,
                                      @FieldMap Map<String, String> params);

    /**
     * 扫码2.0 二维码/条码信息确认
     */
    @FormUrlEncoded
    @POST("emp/product/setProductProcess")
    Observable<ApiBean<String>> setProductProcess(@Header("X-Token") String authkey,
                                          @FieldMap Map<String, String> params);

    /**
     * 流转单上报
     */
    @FormUrlEncoded
    @POST("mobile/machine/scanCodeProcess")
    Observable<ApiBean<ScanMeterBean>> scanCodeProcess(@Header("X-Token") String authkey,
                                               @FieldMap Map<String, String> params);

    /**
     * 流转单上报报工
     */
    @FormUrlEncoded
    @POST("mobile/machine/scanCodeProcessConfirm")
    Observable<ApiBean<ScanMeterConfirmBean>> scanCodeProcessConfirm(@Header("X-Token") String authkey,
                                                             @FieldMap Map<String, String> params);

    /**
     * 员工产品流转扫码
     */
    @FormUrlEncoded
    @POST("mobile/process/scanEmpProductProcess")
    Observable<ApiBean<ScanMeterBean>> scanEmpProductProcess(@Header("X-Token") String authkey,
                                                     @FieldMap Map<String, String> params);

    /**
     * 员工产品流转扫码确认
     */
    @FormUrlEncoded
    @POST("mobile/process/scanEmpProductProcessConfirm")
    Observable<ApiBean<ScanMeterConfirmBean2>> scanEmpProductProcessConfirm(@Header("X-Token") String authkey,
                                                                    @FieldMap Map<String, String> params);

    /**
     * 更新产品流转表
     */
    @FormUrlEncoded
    @POST("mobile/process/scanProductProcess")
    Observable<ApiBean<ScanMeterBean>> scanProductProcess(@Header("X-Token") String authkey,
                                                  @FieldMap Map<String, String> params);

    /**
     * 打印信息
     */
    @FormUrlEncoded
    @POST("mobile/process/scanProductProcessConfirm")
    Observable<ApiBean<ScanMeterConfirmBean2>> scanProductProcessConfirm(@Header("X-Token") String authkey,
                                                                 @FieldMap Map<String, String> params);

    /**
     * 扫码2.0 流转单扫码记录查询
     */
    @FormUrlEncoded
    @POST("emp/process/listQrCodeScanRecord")
    Observable<ApiBean<ScanMeterRecordBean>> listQrCodeScanRecord(@Header("X-Token") String authkey,
                                                          @FieldMap Map<String, String> params);

    /**
     * 修改查询条件
     */
    @FormUrlEncoded
    @POST("emp/process/getFilterCondition")
    Observable<ApiBean<FilterConditionBean>> getFilterCondition(@Header("X-Token") String authkey,
                                                        @FieldMap Map<String, String> params);

    /**
     * 扫码2.0 流转单计量上报按员工汇总
     */
    @FormUrlEncoded
    @POST("emp/process/getQrCodeScanRecordSumGroupByEmp")
    Observable<ApiBean<MeterCheckByEmpBean>> getQrCodeScanRecordSumGroupByEmp(@Header("X-Token") String authkey,
                                                                      @FieldMap Map<String, String> params);

    /**
     * Posts to emp/process/getScanReocrdMonthStatisic and decodes into
     * ScanReocrdMonthStatisicBean. The request goes to this exact path string, so the segment must
     * keep its spelling. Renaming the Java method is harmless because only the annotation value
     * reaches the wire.
     */
    @FormUrlEncoded
    @POST("emp/process/getScanReocrdMonthStatisic")
    Observable<ApiBean<ScanReocrdMonthStatisicBean>> getScanReocrdMonthStatisic(@Header("X-Token") String authkey,
                                                                        @FieldMap Map<String, String> params);

    /**
     * 扫码3.0 流水记录列表
     */
    @FormUrlEncoded
    @POST("mobile/machine/listQrCodeScanRecord")
    Observable<ApiBean<ScanMeterRecordBean>> listMachineScanRecord(@Header("X-Token") String authkey,
                                                           @FieldMap Map<String, String> params);

    /**
     * 扫码3.0 流水信息编辑
     */
    @FormUrlEncoded
    @POST("mobile/machine/editQrCodeScanRecord")
    Observable<ApiBean<String>> editMachineScanRecord(@Header("X-Token") String authkey,
                                              @FieldMap Map<String, String> params);

    /**
     * 扫码记录列表
     */
    @FormUrlEncoded
    @POST("mobile/manufacture/listScanRecord")
    Observable<ApiBean<ManufactureRecordBean>> listScanRecord(@Header("X-Token") String authkey,
                                                      @FieldMap Map<String, String> params);

    /**
     * 扫码4.0 扫二维码信息查询
     */
    @FormUrlEncoded
    @POST("mobile/manufacture/scanQrCode")
    Observable<ApiBean<ScanQrcodeBean>> scanQrCode(@Header("X-Token") String authkey,
                                           @FieldMap Map<String, String> params);

    /**
     * 扫码4.0 扫二维码信息确认
     */
    @FormUrlEncoded
    @POST("mobile/manufacture/scanQrCodeConfirm")
    Observable<ApiBean<ScanQrCodeConfirmBean>> scanQrCodeConfirm(@Header("X-Token") String authkey,
                                                         @FieldMap Map<String, String> params);

    /**
     * 扫码4.0 撤销扫二维码上报记录
     */
    @FormUrlEncoded
    @POST("mobile/manufacture/cancelScanRecord")
    Observable<ApiBean<String>> cancelQrCodeScanRecord2(@Header("X-Token") String authkey,
                                                @FieldMap Map<String, String> params);

    /**
     * 扫码 签到签退
     */
    @FormUrlEncoded
    @POST("mobile/machine/signIn")
    Observable<ApiBean<SignInfoBean>> signIn(@Header("X-Token") String authkey,
                                     @FieldMap Map<String, String> params);

    @POST("mobile/machine/signOut")
    Observable<ApiBean<String>> signOut(@Header("X-Token") String authkey);

    /**
     * Decodes into the same SignInfoBean type as signIn, so one model serves both responses. Any
     * change to that bean affects how both endpoints are read.
     */
    @FormUrlEncoded
    @POST("mobile/machine/signInfo")
    Observable<ApiBean<SignInfoBean>> signInfo(@Header("X-Token") String authkey,
                                     @FieldMap Map<String, String> params);


    /**
     * 扫码2.0 取消扫码记录
     */
    @FormUrlEncoded
    @POST("mobile/process/cancelQrCodeScanRecord")
    Observable<ApiBean<String>> cancelQrCodeScanRecord(@Header("X-Token") String authkey,
                                                   @FieldMap Map<String, String> params);

    /**
     * The type parameter is a single MachineBean, not a List, even though the path reads as a list
     * call. The converter therefore expects an object at that position of the ApiBean payload, not
     * an array.
     */
    @FormUrlEncoded
    @POST("mobile/machine/listMachine")
    Observable<ApiBean<MachineBean>> listMachine(@Header("X-Token") String authkey,
                                             @FieldMap Map<String, String> params);

    /**
     * Reads settings from emp/system/getMeterSet into MeterSetBean. An empty map is accepted and
     * sends an empty form body; only a null map or a map holding null keys or values makes
     * Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("emp/system/getMeterSet")
    Observable<ApiBean<MeterSetBean>> getMeterSet(@Header("X-Token") String authkey,
                                             @FieldMap Map<String, String> params);

    /**
     * 删除设备员工表
     */
    @FormUrlEncoded
    @POST("mobile/machine/deleteScheduleEmp")
    Observable<ApiBean<String>> deleteScheduleEmp(@Header("X-Token") String authkey,
                                              @FieldMap Map<String, String> params);

    /**
     * 扫码3.0撤销
     */
    @FormUrlEncoded
    @POST("mobile/machine/cancelQrCodeScanRecord")
    Observable<ApiBean<String>> cancelMachineScanRecord(@Header("X-Token") String authkey,
                                                @FieldMap Map<String, String> params);

    /**
     * The path, emp/manufacture/editQrCodeScanRecordUnit, differs from the method name. The three
     * edit calls go to three prefixes: this one to emp/manufacture, editMachineScanRecord to
     * mobile/machine and editQrCodeScanRecord to emp/process. Swapping one for another therefore
     * sends the same map to a different server handler.
     */
    @FormUrlEncoded
    @POST("emp/manufacture/editQrCodeScanRecordUnit")
    Observable<ApiBean<String>> editScanRecord(@Header("X-Token") String authkey,
                                       @FieldMap Map<String, String> params);

    /**
     * 扫码2.0 流转单扫码记录编辑
     */
    @FormUrlEncoded
    @POST("emp/process/editQrCodeScanRecord")
    Observable<ApiBean<String>> editQrCodeScanRecord(@Header("X-Token") String authkey,
                                             @FieldMap Map<String, String> params);
}
