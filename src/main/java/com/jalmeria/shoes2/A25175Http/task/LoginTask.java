/*
 * Declares the login, registration and sign-off calls as a Retrofit service returning RxJava
 * Observables of the ApiBean wrapper. Only confirmLogin, empQrInfo and unReg send an X-Token
 * header; the other calls send just their form map.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.OpenVisionBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * employeeLogin and customerLogin post to the same mobile/login/login path and differ only in the
 * bean the response is read into, so the caller chooses the method by account type.
 */
public interface LoginTask {
    /**
     * 员工登录
     */
    @FormUrlEncoded
    @POST("mobile/login/login")
    Observable<ApiBean<EmployeeInfoBean>> employeeLogin(@FieldMap Map<String,String>paramsMap);

    /**
     * 确认登录
     */
    @FormUrlEncoded
    @POST("emp/login/confirmLogin")
    Observable<ApiBean<String>> confirmLogin(@Header("X-Token") String token,@FieldMap Map<String,String>paramsMap);

    /**
     * 获取员工扫码信息
     */
    @FormUrlEncoded
    @POST("mobile/login/empQrInfo")
    Observable<ApiBean<EmployeeInfoBean>> empQrInfo(@Header("X-Token") String token, @FieldMap Map<String,String>paramsMap);


    /**
     * 试登录
     */
    @FormUrlEncoded
    @POST("mobile/login/tryLogin")
    Observable<ApiBean<TryLoginBean>> tryLogin(@FieldMap Map<String,String>paramsMap);

    /**
     * 客户登录
     */
    @FormUrlEncoded
    @POST("mobile/login/login")
    Observable<ApiBean<CustomerInfoBean>> customerLogin(@FieldMap Map<String,String>paramsMap);

    /**
     * 获取公司名称
     */
    @FormUrlEncoded
    @POST("mobile/login/company")
    Observable<ApiBean<CompanyBean>> getCompanyName(@FieldMap Map<String,String>paramsMap);

    /**
     * 获取开放版本列表
     */
    @FormUrlEncoded
    @POST("emp/login/listOpenVersion")
    Observable<ApiBean<List<OpenVisionBean>>> listOpenVersion(@FieldMap Map<String, String> paramsMap);

    /**
     * The registration result is typed as Object, so whatever generic form the converter produces
     * reaches the caller and has to be inspected at runtime.
     */
    @FormUrlEncoded
    @POST("emp/login/register")
    Observable<ApiBean<Object>> register(@FieldMap Map<String, String> paramsMap);

    @POST("mobile/login/unReg")
    Observable<ApiBean<String>> unReg(@Header("X-Token") String token);
}
