package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Customer.DataStorageBean;
import com.jalmeria.shoes2.A25175Bean.Customer.FollowUpBean;
import com.jalmeria.shoes2.A25175Bean.Customer.ImageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerDetailBean;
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

/**
 * Retrofit endpoints for customers, follow-ups and contact maps. Header and field rules match the
 * other task interfaces: a null token drops the X-Token header, and a null map, key or value
 * throws.
 */
public interface CustomerTask {
    @FormUrlEncoded
    @POST("emp/customer/removeEmployeeCustomer")
    b0<ApiBean<String>> removeEmployeeCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/getCNumber")
    b0<ApiBean<String>> getCNumber(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Two endpoints end in customerDetail. This mobile one returns CustomerDetailBean. The emp one
     * below returns AddCustomerBean, the same type addCustomer and editCustomer return.
     */
    @FormUrlEncoded
    @POST("mobile/customer/customerDetail")
    b0<ApiBean<CustomerDetailBean>> getCustomerDetail(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/customerDetail")
    b0<ApiBean<AddCustomerBean>> customerDetail(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/getFollowUpList")
    b0<ApiBean<FollowUpBean>> getFollowUpList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @Multipart
    @POST("emp/customer/upload")
    b0<ApiBean<List<ImageBean>>> upload(@Header("X-Token") String token, @PartMap Map<String, d0> params);

    @FormUrlEncoded
    @POST("emp/customer/getContactMapList")
    b0<ApiBean<ContactMapBean>> getContactMapList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editFollowUp")
    b0<ApiBean<String>> editFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * This path is under emp/system rather than emp/customer, though the method is grouped here.
     */
    @FormUrlEncoded
    @POST("emp/system/getDataStorage")
    b0<ApiBean<DataStorageBean>> getDataStorage(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/deleteCustomerClassify")
    b0<ApiBean<String>> deleteCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/listCustomer")
    b0<ApiBean<List<CustomerBean>>> getCustomerList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/listTransport")
    b0<ApiBean<List<CompanyAccountBean>>> listTransport(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/getCustomerClassify")
    b0<ApiBean<List<ChildrenBean>>> getCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addCustomer")
    b0<ApiBean<AddCustomerBean>> addCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/deleteFollowUp")
    b0<ApiBean<String>> deleteFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Uses a different path and bean from getCustomerList, so the two lists are not
     * interchangeable.
     */
    @FormUrlEncoded
    @POST("mobile/customer/listCustomerInfo")
    b0<ApiBean<List<CustomerBean2>>> getCustomerList2(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addFollowUp")
    b0<ApiBean<String>> addFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/setCustomerValid")
    b0<ApiBean<String>> setCustomerValid(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editCustomer")
    b0<ApiBean<AddCustomerBean>> editCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addCustomerClassify")
    b0<ApiBean<String>> addCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editContactMap")
    b0<ApiBean<String>> editContactMap(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/deleteCustomer")
    b0<ApiBean<String>> deleteCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/getCustomerState")
    b0<ApiBean<CustomerStateDataBean>> getCustomerState(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Rank settings are read through mobile/ and written through emp/, so the two calls differ in
     * prefix as well as name.
     */
    @FormUrlEncoded
    @POST("mobile/customer/getCustomerRanksSetting")
    b0<ApiBean<List<String>>> getCustomerRanksSetting(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/setCustomerRanksSetting")
    b0<ApiBean<String>> setCustomerRanksSetting(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/customer/editCustomerClassify")
    b0<ApiBean<String>> editCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addContactMap")
    b0<ApiBean<String>> addContactMap(@Header("X-Token") String token, @FieldMap Map<String, String> params);
}
