/*
 * Declares Retrofit endpoints for customers, their follow-ups, contact maps, classifications and
 * rank settings, plus a file upload and a data-storage query. Every method but upload sends its
 * map as a form-encoded POST body with the token in the X-Token header, while upload sends a
 * multipart body built from RequestBody parts. Each returns an RxJava 2 Observable of ApiBean
 * around the parsed result, and the request goes out when that Observable is subscribed.
 */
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

public interface CustomerTask {
    /**
     * As in AccountTask, each form-encoded method here throws IllegalArgumentException when the
     * call is built if the params map, a key or a value is null; an empty map sends an empty form
     * body.
     */
    @FormUrlEncoded
    @POST("emp/customer/removeEmployeeCustomer")
    Observable<ApiBean<String>> removeEmployeeCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/getCNumber")
    Observable<ApiBean<String>> getCNumber(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * There are two detail calls: getCustomerDetail uses the mobile path and parses
     * CustomerDetailBean, while customerDetail uses the emp path and parses AddCustomerBean, the
     * type addCustomer and editCustomer also return.
     */
    @FormUrlEncoded
    @POST("mobile/customer/customerDetail")
    Observable<ApiBean<CustomerDetailBean>> getCustomerDetail(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/customerDetail")
    Observable<ApiBean<AddCustomerBean>> customerDetail(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Follow-ups have list, add, edit and delete calls, and contact maps have list, add and edit
     * calls; only the two list calls parse a bean, and the rest return ApiBean<String>.
     */
    @FormUrlEncoded
    @POST("emp/customer/getFollowUpList")
    Observable<ApiBean<FollowUpBean>> getFollowUpList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * Each map entry becomes one part whose Content-Disposition is form-data, with name set to the
     * key exactly as written and no separate filename attribute; the part's content type comes
     * from its RequestBody. The response parses into a list of ImageBean.
     */
    @Multipart
    @POST("emp/customer/upload")
    Observable<ApiBean<List<ImageBean>>> upload(@Header("X-Token") String token, @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("emp/customer/getContactMapList")
    Observable<ApiBean<ContactMapBean>> getContactMapList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editFollowUp")
    Observable<ApiBean<String>> editFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * getDataStorage is declared under emp/system rather than a customer path and parses a
     * DataStorageBean.
     */
    @FormUrlEncoded
    @POST("emp/system/getDataStorage")
    Observable<ApiBean<DataStorageBean>> getDataStorage(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/deleteCustomerClassify")
    Observable<ApiBean<String>> deleteCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * getCustomerList hits listCustomer and parses List<CustomerBean>, while getCustomerList2 hits
     * listCustomerInfo and parses List<CustomerBean2>; the element types differ, so one result
     * cannot stand in for the other.
     */
    @FormUrlEncoded
    @POST("mobile/customer/listCustomer")
    Observable<ApiBean<List<CustomerBean>>> getCustomerList(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * listTransport parses a list of CompanyAccountBean rather than a customer bean.
     */
    @FormUrlEncoded
    @POST("mobile/customer/listTransport")
    Observable<ApiBean<List<CompanyAccountBean>>> listTransport(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * getCustomerClassify reads from a mobile path, while the add, edit and delete classification
     * calls sit under emp/customer and return a String.
     */
    @FormUrlEncoded
    @POST("mobile/customer/getCustomerClassify")
    Observable<ApiBean<List<ChildrenBean>>> getCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addCustomer")
    Observable<ApiBean<AddCustomerBean>> addCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/deleteFollowUp")
    Observable<ApiBean<String>> deleteFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/listCustomerInfo")
    Observable<ApiBean<List<CustomerBean2>>> getCustomerList2(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addFollowUp")
    Observable<ApiBean<String>> addFollowUp(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/setCustomerValid")
    Observable<ApiBean<String>> setCustomerValid(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editCustomer")
    Observable<ApiBean<AddCustomerBean>> editCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addCustomerClassify")
    Observable<ApiBean<String>> addCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/editContactMap")
    Observable<ApiBean<String>> editContactMap(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("mobile/customer/deleteCustomer")
    Observable<ApiBean<String>> deleteCustomer(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/getCustomerState")
    Observable<ApiBean<CustomerStateDataBean>> getCustomerState(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    /**
     * getCustomerRanksSetting reads a List<String> from the mobile path, while
     * setCustomerRanksSetting posts to the emp path and gets back only a String.
     */
    @FormUrlEncoded
    @POST("mobile/customer/getCustomerRanksSetting")
    Observable<ApiBean<List<String>>> getCustomerRanksSetting(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/setCustomerRanksSetting")
    Observable<ApiBean<String>> setCustomerRanksSetting(@Header("X-Token") String token, @FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("emp/customer/editCustomerClassify")
    Observable<ApiBean<String>> editCustomerClassify(@Header("X-Token") String token, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("emp/customer/addContactMap")
    Observable<ApiBean<String>> addContactMap(@Header("X-Token") String token, @FieldMap Map<String, String> params);
}
