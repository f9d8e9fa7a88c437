/*
 * Declares Retrofit endpoints for payments, other fees and payment classifications. Retrofit
 * generates the implementation: each method form-encodes the map's entries as the POST body, puts
 * the token in the X-Token header and returns an RxJava 2 Observable of ApiBean around the parsed
 * result, which needs an RxJava 2 call adapter and a converter on the Retrofit instance. Methods
 * named add, batchAdd, edit, cancel or delete return ApiBean<String>, while the get and list
 * methods return typed beans.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Account.OrderPaymentBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountReportBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherFeeBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AccountTask {
    /**
     * Retrofit throws IllegalArgumentException when the call is built if the params map, or any
     * key or value in it, is null, while a null token just leaves the X-Token header off. Each
     * subscribe sends the request again; calling the method alone sends nothing.
     */
    @FormUrlEncoded
    @POST("mobile/payment/listPayment")
    Observable<ApiBean<AccountBean>> getAccountList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * getOrderPayment parses an OrderPaymentBean, while the cancel and edit calls on emp/payment
     * just below return only a String payload.
     */
    @FormUrlEncoded
    @POST("emp/payment/getOrderPayment")
    Observable<ApiBean<OrderPaymentBean>> getOrderPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("mobile/payment/batchAddPayment")
    Observable<ApiBean<String>> batchAddPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/payment/cancelOrderPayment")
    Observable<ApiBean<String>> cancelOrderPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/payment/editOrderPayment")
    Observable<ApiBean<String>> editOrderPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Other payments and other fees each have list, edit and cancel calls, and fees also have
     * addOtherFee; cancelOtherPayment is the one call in that group under mobile/payment.
     */
    @FormUrlEncoded
    @POST("emp/payment/listOtherPayment")
    Observable<ApiBean<OtherAccountBean>> listOtherPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/payment/addOtherFee")
    Observable<ApiBean<String>> addOtherFee(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/listOtherFee")
    Observable<ApiBean<OtherFeeBean>> listOtherFee(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/editOtherFee")
    Observable<ApiBean<String>> editOtherFee(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/cancelOtherFee")
    Observable<ApiBean<String>> cancelOtherFee(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/payment/cancelOtherPayment")
    Observable<ApiBean<String>> cancelOtherPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/payment/editOtherPayment")
    Observable<ApiBean<String>> editOtherPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/payment/getCustomerPayment")
    Observable<ApiBean<CustomerAccountBean2>> getCustomerPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    /**
     * listCustomerPayment parses the same AccountBean type as getAccountList, whereas
     * getCustomerPayment parses CustomerAccountBean2.
     */
    @FormUrlEncoded
    @POST("mobile/payment/listCustomerPayment")
    Observable<ApiBean<AccountBean>> listCustomerPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("mobile/payment/batchAddCustomerPayment")
    Observable<ApiBean<String>> batchAddCustomerPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/editCustomerPayment")
    Observable<ApiBean<String>> editCustomerPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/getNeedPayment")
    Observable<ApiBean<AccountReportBean>> getNeedPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("mobile/payment/cancelCustomerPayment")
    Observable<ApiBean<String>> cancelCustomerPayment(@Header("X-Token") String token, @FieldMap Map<String, String> params);


    /**
     * The add, delete and edit classification calls sit under emp/payment and return a String,
     * while getPaymentClassify sits under mobile/payment and parses List<ChildrenBean>, the same
     * element type CustomerTask.getCustomerClassify uses.
     */
    @FormUrlEncoded
    @POST("emp/payment/addPaymentClassify")
    Observable<ApiBean<String>> addPaymentClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/deletePaymentClassify")
    Observable<ApiBean<String>> deletePaymentClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/payment/editPaymentClassify")
    Observable<ApiBean<String>> editPaymentClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("mobile/payment/getPaymentClassify")
    Observable<ApiBean<List<ChildrenBean>>> getPaymentClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    
}
