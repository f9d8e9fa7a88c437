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

import f.a.b0;

import i.d0;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface OfficeTask {
    /**
     * 审批列表1，2，3，4
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveList")
    b0<ApiBean<ApproveBean>> getApproveList(@Header("X-Token") String authkey,
                                            @FieldMap Map<String, String> params);

    /**
     * 审批模板列表    approve中的model
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveModelList")
    b0<ApiBean<ApproveModelBean>> getApproveModelList(@Header("X-Token") String authkey,
                                                      @FieldMap Map<String, String> params);

    /**
     * 审批详情
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveDetail")
    b0<ApiBean<ApproveDetailBean>> getApproveDetail(@Header("X-Token") String authkey,
                                                    @FieldMap Map<String, String> params);
    /**
     * 审批通过
     */
    @FormUrlEncoded
    @POST("emp/approve/passApprove")
    b0<ApiBean<String>> passApprove(@Header("X-Token") String authKey,
                                    @FieldMap Map<String, String> parms);
    /**
     * 获取考勤表
     */
    @FormUrlEncoded
    @POST("emp/attendance/getCurrentAccounting")
    b0<ApiBean<PersonalAccountBean>> getCurrentAccounting(@Header("X-Token") String token,
                                                     @FieldMap Map<String,String> parms);
    /**
     * 提交审批
     */
    @FormUrlEncoded
    @POST("emp/approve/createApprove")
    b0<ApiBean<String>> createApprove(@Header("X-Token") String authKey,
                                     @FieldMap Map<String, String> params);

    /**
     * 审批图片上传
     */
    @Multipart
    @POST("emp/approve/upload")
    b0<ApiBean<List<AdBean>>> upload(@Header("X-Token") String token,
                                               @PartMap Map<String, d0> param);

    @Multipart
    @POST("emp/system/uploadAndroid")
    b0<ApiBean<AdBean>> uploadAndroid(@Header("X-Token") String token,
                                        @PartMap Map<String, d0> param);

    /**
     * 删除图片
     */
    @FormUrlEncoded
    @POST("emp/approve/deleteAttach")
    b0<ApiBean<String>> deleteAttach(@Header("X-Token") String token,
                                                  @FieldMap Map<String, String> parmas);

    /**
     * 修改审批
     */
    @FormUrlEncoded
    @POST("emp/approve/editApprove")
    b0<ApiBean<String>> editApprove(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);


    /**
     * 假期列表
     */
    @FormUrlEncoded
    @POST("emp/holiday/getHolidayList")
    b0<ApiBean<HolidayBean>> getHolidayList(@Header("X-Token") String token,
                                            @FieldMap Map<String, String> parmas);

    /**
     * 新增假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/addHoliday")
    b0<ApiBean<String>> addHoliday(@Header("X-Token") String token,
                                   @FieldMap Map<String, String> parmas);

    /**
     * 修改假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/editHoliday")
    b0<ApiBean<String>> editHoliday(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);
    /**
     * 删除假期
     */
    @FormUrlEncoded
    @POST("emp/holiday/deleteHoliday")
    b0<ApiBean<String>> deleteHoliday(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);


    /**
     * 成就列表
     */
    @FormUrlEncoded
    @POST("emp/salary/score/getAchieveList")
    b0<ApiBean<AchieveBean>> getAchieveList(@Header("X-Token") String token,
                                            @FieldMap Map<String, String> parmas);
    /**
     * 新增成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/addAchieve")
    b0<ApiBean<String>> addAchieve(@Header("X-Token") String token,
                                   @FieldMap Map<String, String> parmas);

    /**
     * 修改成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/editAchieve")
    b0<ApiBean<String>> editAchieve(@Header("X-Token") String token,
                                    @FieldMap Map<String, String> parmas);

    /**
     * 删除成就
     */
    @FormUrlEncoded
    @POST("emp/salary/score/deleteAchieve")
    b0<ApiBean<String>> deleteAchieve(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);

    /**
     * 删除审批
     */
    @FormUrlEncoded
    @POST("emp/approve/deleteApprove")
    b0<ApiBean<String>> deleteApprove(@Header("X-Token") String token,
                                      @FieldMap Map<String, String> parmas);

    /**
     * Returns a List of ChildrenBean directly under ApiBean. The route is under emp/employee, not
     * the emp/approve prefix of the surrounding calls.
     */
    @FormUrlEncoded
    @POST("emp/employee/getEmployeeClassify")
    b0<ApiBean<List<ChildrenBean>>> getEmployeeClassify(@Header("X-Token") String token,
                                                        @FieldMap Map<String, String> params);

    /**
     * 审批费用列表
     */
    @FormUrlEncoded
    @POST("emp/approve/getApproveFeeList")
    b0<ApiBean<ApproveFeeBean>> getApproveFeeList(@Header("X-Token") String token,
                                                  @FieldMap Map<String, String> params);
}
