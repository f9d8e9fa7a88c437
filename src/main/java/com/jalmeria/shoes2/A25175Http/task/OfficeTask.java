/*
 * Declares the Retrofit service for approvals and their attachments, attendance accounting,
 * holidays, achievements, employee classifications and approval fees. Each method returns an
 * RxJava Observable that sends one POST per subscription with the token in the X-Token header. The
 * response body is decoded into ApiBean of the declared type. Every method except upload and
 * uploadAndroid sends a URL-encoded form map; those two send multipart parts built from
 * RequestBody values.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.AdBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Office.AchieveBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveFeeBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveModelBean;
import com.jalmeria.shoes2.A25175Bean.Office.HolidayBean;
import com.jalmeria.shoes2.A25175Bean.Office.PersonalAccountBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Parameter names vary across methods (authkey, authKey, token, parms, parmas), but only the
 * annotations decide the header name and how the map is encoded, so renaming them changes nothing
 * on the wire. The create, edit, delete and pass calls for approvals, holidays and achievements
 * decode only a String payload. They bring no record object back to the caller. For form calls,
 * Retrofit throws on a null map or null entries before any request is sent.
 */
public interface OfficeTask {
    /**
     * 审批列表1，2，3，4
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveList")
    Observable<ApiBean<ApproveBean>> getApproveList(@Header("X-Token") String authkey,
                                            @FieldMap Map<String, String> params);

    /**
     * 审批模板列表    approve中的model
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveModelList")
    Observable<ApiBean<ApproveModelBean>> getApproveModelList(@Header("X-Token") String authkey,
                                                      @FieldMap Map<String, String> params);

    /**
     * 审批详情
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveDetail")
    Observable<ApiBean<ApproveDetailBean>> getApproveDetail(@Header("X-Token") String authkey,
                                                    @FieldMap Map<String, String> params);
    /**
     * 审批通过
     */
    @FormUrlEncoded
    @POST("emp/approve/passApprove")
    Observable<ApiBean<String>> passApprove(@Header("X-Token") String authKey,
                                    @FieldMap Map<String, String> parms);
    /**
     * 获取考勤表
     */
    @FormUrlEncoded
    @POST("emp/attendance/getCurrentAccounting")
    Observable<ApiBean<PersonalAccountBean>> getCurrentAccounting(@Header("X-Token") String token,
                                                     @FieldMap Map<String,String> parms);
    /**
     * 提交审批
     */
    @FormUrlEncoded
    @POST("emp/approve/createApprove")
    Observable<ApiBean<String>> createApprove(@Header("X-Token") String authKey,
                                     @FieldMap Map<String, String> params);

    /**
     * 审批图片上传
     */
    @Multipart
    @POST("emp/approve/upload")
    Observable<ApiBean<List<AdBean>>> upload(@Header("X-Token") String token,
                                               @PartMap Map<String, RequestBody> param);

    @Multipart
    @POST("emp/system/uploadAndroid")
    Observable<ApiBean<AdBean>> uploadAndroid(@Header("X-Token") String token,
                                        @PartMap Map<String, RequestBody> param);

    /**
     * 删除图片
     */
    @FormUrlEncoded
    @POST("emp/approve/deleteAttach")
    Observable<ApiBean<String>> deleteAttach(@Header("X-Token") String token,
                                                  @FieldMap Map<String, String> parmas);

    /**
     * 修改审批
     */
    @FormUrlEncoded
    @POST("emp/approve/editApprove")
    Observable<ApiBean<String>> editApprove(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);


    /**
     * 假期列表
     */
    @FormUrlEncoded
    @POST("emp/holiday/getHolidayList")
    Observable<ApiBean<HolidayBean>> getHolidayList(@Header("X-Token") String token,
                                            @FieldMap Map<String, String> parmas);

    /**
     * 新增假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/addHoliday")
    Observable<ApiBean<String>> addHoliday(@Header("X-Token") String token,
                                   @FieldMap Map<String, String> parmas);

    /**
     * 修改假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/editHoliday")
    Observable<ApiBean<String>> editHoliday(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);
    /**
     * 删除假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/deleteHoliday")
    Observable<ApiBean<String>> deleteHoliday(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);


    /**
     * 成就列表
     */
    @FormUrlEncoded
    @POST("emp/salary/score/getAchieveList")
    Observable<ApiBean<AchieveBean>> getAchieveList(@Header("X-Token") String token,
                                            @FieldMap Map<String, String> parmas);
    /**
     * 新增成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/addAchieve")
    Observable<ApiBean<String>> addAchieve(@Header("X-Token") String token,
                                   @FieldMap Map<String, String> parmas);

    /**
     * 修改成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/editAchieve")
    Observable<ApiBean<String>> editAchieve(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);

    /**
     * 删除成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/deleteAchieve")
    Observable<ApiBean<String>> deleteAchieve(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);

    /**
     * 删除审批
     */
    @FormUrlEncoded
    @POST("emp/approve/deleteApprove")
    Observable<ApiBean<String>> deleteApprove(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);

    /**
     * Decodes the emp/employee/getEmployeeClassify response as a bare List of ChildrenBean inside
     * ApiBean. Most calls in this service instead decode into one wrapper bean; only this method
     * and upload return a List.
     */
    @FormUrlEncoded
    @POST("emp/employee/getEmployeeClassify")
    Observable<ApiBean<List<ChildrenBean>>> getEmployeeClassify(@Header("X-Token") String token,
                                                        @FieldMap Map<String, String> params);

    /**
     * 审批费用列表
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveFeeList")
    Observable<ApiBean<ApproveFeeBean>> getApproveFeeList(@Header("X-Token") String token,
                                                  @FieldMap Map<String, String> params);
}
