/*
 * Declares the employee-side calls as a Retrofit service: account, customer, transport, staff,
 * notice and print-setting operations. Retrofit builds the implementation, and each method becomes
 * one POST to a relative path, carrying the session token in X-Token. Most methods send a
 * form-encoded map of string fields, two send multipart bodies, and two send no body at all.
 * Results arrive as an RxJava Observable of the ApiBean wrapper, whose payload ranges from a bare
 * string acknowledgment to a bean or a list of beans. Many operations come as get/set or
 * add/list/edit/delete groups on the same path prefix.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderAmountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.PostBean;
import com.jalmeria.shoes2.A25175Bean.Employee.RolesBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface EmployeeTask {
    /**
     * 上传员工头像
     */
    @Multipart
    @POST("emp/home/setEmpImg")
    Observable<ApiBean<String>> setEmpImg(@Header("X-Token") String token, @Part("description")RequestBody description, @Part MultipartBody.Part file);

    /**
     * 获取员工详情
     */
    @FormUrlEncoded
    @POST("mobile/login/getLoginUser")
    Observable<ApiBean<EmployeeInfoBean>> getEmpInfo(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取客户详情
     */
    @FormUrlEncoded
    @POST("mobile/login/getLoginUser")
    Observable<ApiBean<CustomerInfoBean>> getCustomerInfo(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取客户列表
     */
    @FormUrlEncoded
    @POST("mobile/customer/listCustomer")
    Observable<ApiBean<List<CustomerBean>>> getCustomerList(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取员工编号
     */
    @FormUrlEncoded
    @POST("emp/employee/getEnumber")
    Observable<ApiBean<String>> getEnumber(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);


    /**
     * 提交反馈
     */
    @Multipart
    @POST("mobile/feedback/feedback")
    Observable<ApiBean<String>> addFeedBack(@Header("X-Token") String token, @PartMap Map<String, RequestBody> bodyMap);

    /**
     * 添加账号
     */
    @FormUrlEncoded
    @POST("emp/company/addCompanyAccount")
    Observable<ApiBean<String>> addCompanyAccount(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取账号
     */
    @FormUrlEncoded
    @POST("emp/company/getCompanyAccount")
    Observable<ApiBean<List<CompanyAccountBean>>> getCompanyAccount(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 删除账号
     */
    @FormUrlEncoded
    @POST("emp/company/deleteCompanyAccount")
    Observable<ApiBean<String>> deleteCompanyAccount(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 编辑账号
     */
    @FormUrlEncoded
    @POST("emp/company/editCompanyAccount")
    Observable<ApiBean<String>> editCompanyAccount(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 设置客户产品
     */
    @FormUrlEncoded
    @POST("emp/system/setCustomerProduct")
    Observable<ApiBean<String>> setCustomerProduct(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取客户产品
     */
    @FormUrlEncoded
    @POST("emp/system/getCustomerProduct")
    Observable<ApiBean<SystemPackingBean>> getCustomerProduct(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取岗位列表
     */
    @FormUrlEncoded
    @POST("emp/employee/getPostList")
    Observable<ApiBean<PostBean>> getPostList(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * Posts the form map to mobile/system/getAndroid and yields the payload only as a raw string,
     * so any structure inside it has to be parsed by the caller.
     */
    @FormUrlEncoded
    @POST("mobile/system/getAndroid")
    Observable<ApiBean<String>> getAndroid(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 添加物流
     */
    @FormUrlEncoded
    @POST("emp/customer/addTransport")
    Observable<ApiBean<String>> addTransport(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *获取物流列表
     */
    @FormUrlEncoded
    @POST("emp/customer/listTransport")
    Observable<ApiBean<List<TransportBean>>> listTransport(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *删除物流
     */
    @FormUrlEncoded
    @POST("emp/customer/deleteTransport")
    Observable<ApiBean<String>> deleteTransport(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *编辑物流
     */
    @FormUrlEncoded
    @POST("emp/customer/editTransport")
    Observable<ApiBean<String>> editTransport(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *添加员工
     */
    @FormUrlEncoded
    @POST("emp/employee/addEmployee")
    Observable<ApiBean<String>> addEmployee(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *获取员工列表
     */
    @FormUrlEncoded
    @POST("emp/employee/listEmployee")
    Observable<ApiBean<List<EmployeeBean>>> listEmployee(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *获取角色列表
     */
    @FormUrlEncoded
    @POST("mobile/employee/getRoles")
    Observable<ApiBean<List<RolesBean>>> getRoles(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *更新员工
     */
    @FormUrlEncoded
    @POST("mobile/employee/editEmployee")
    Observable<ApiBean<String>> editEmployee(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *更新员工
     */
    @FormUrlEncoded
    @POST("emp/employee/editEmployee")
    Observable<ApiBean<String>> editEmployee2(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     *删除员工
     */
    @FormUrlEncoded
    @POST("emp/employee/deleteEmployee")
    Observable<ApiBean<String>> deleteEmployee(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    @POST("mobile/notice/getLabels")
    Observable<ApiBean<List<String>>> getLabels(@Header("X-Token") String token);

    /**
     * Returns notices as a list of MessageBean. Any selection criteria must travel as string
     * fields in the map, since the signature takes no other inputs.
     */
    @FormUrlEncoded
    @POST("mobile/notice/getNotice")
    Observable<ApiBean<List<MessageBean>>> getMessageList(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * Reports a notice interaction to mobile/notice/clickNotice. The reply is only a string and no
     * updated notice comes back, so a list fetched earlier is not refreshed by this call.
     */
    @FormUrlEncoded
    @POST("mobile/notice/clickNotice")
    Observable<ApiBean<String>> clickNotice(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * Fetches one notice as a single MessageBean, the same type used for the entries of
     * getMessageList.
     */
    @FormUrlEncoded
    @POST("mobile/notice/getDetail")
    Observable<ApiBean<MessageBean>> getMessageDetail(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);


    /**
     * Posts the form map to mobile/home/orderAmountInfo and maps the payload to one
     * OrderAmountBean rather than a list.
     */
    @FormUrlEncoded
    @POST("mobile/home/orderAmountInfo")
    Observable<ApiBean<OrderAmountBean>> getOrderAmountInfo(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取页脚列表
     */
    @POST("mobile/system/getPrintFooter")
    Observable<ApiBean<List<HeadInfoBean>>> getPrintFooter(@Header("X-Token") String token);


    /**
     * Write counterpart of getPrintFooter. The footer goes up as form fields and the reply is only
     * a string, so getPrintFooter must be called again to see the stored list.
     */
    @FormUrlEncoded
    @POST("mobile/system/setPrintFooter")
    Observable<ApiBean<String>> setPrintFooter(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * 获取打印标题
     */
    @FormUrlEncoded
    @POST("mobile/system/getPrintTitle")
    Observable<ApiBean<String>> getPrintTitle(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);

    /**
     * Write counterpart of getPrintTitle on the same mobile/system prefix. Like the getter, it
     * answers with a bare string.
     */
    @FormUrlEncoded
    @POST("mobile/system/setPrintTitle")
    Observable<ApiBean<String>> setPrintTitle(@Header("X-Token") String token, @FieldMap Map<String,String> paramsMap);
}
