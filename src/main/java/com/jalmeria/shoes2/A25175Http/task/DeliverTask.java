/*
 * Declares the delivery (send-order) HTTP calls as a Retrofit service interface. Retrofit
 * generates the implementation, and each method posts a form-encoded body built from its map to a
 * path relative to the base URL, with the caller's token in the X-Token header. Every call returns
 * an RxJava Observable that yields the server's ApiBean wrapper. The payload type is set per
 * endpoint: a detail bean, a list bean, a list of customer beans, a list of strings, or a bare
 * string result. Paths mix emp/ and mobile/ prefixes under the same order/send segment.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Each map entry becomes one form field, so the caller must put every parameter an endpoint
 * expects into the map as a string. Retrofit throws when the request is built if a field map holds
 * a null key or value. A null token makes Retrofit leave out the X-Token header instead of sending
 * an empty one. No request is issued until the returned Observable is subscribed, and each
 * subscription issues its own request.
 */
public interface DeliverTask {

    /**
     * 获取发货详情列表
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("emp/order/send/listSendDetail")
    Observable<ApiBean<DeliverDetailBean>> listSendDetail(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 编辑发货详情
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/editSendDetail")
    Observable<ApiBean<String>> editSendDetail(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 获取发货列表
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/listSend")
    Observable<ApiBean<DeliverBean>> getDeliverList(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 获取待发货的客户
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("emp/order/send/getNeedSendOrderDetail")
    Observable<ApiBean<List<DaiFaHuoOfCustomerBean>>> getNeedSendOrderDetail(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 保存发货单
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/addOrderSend")
    Observable<ApiBean<String>> addOrderSend(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 增加货品送
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/addProductSend")
    Observable<ApiBean<List<String>>> addProductSend(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 保存发货单详情
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/saveOrderDetailSend")
    Observable<ApiBean<String>> saveOrderDetailSend(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 取消发货订单详情
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/cancelOrderDetailSend")
    Observable<ApiBean<String>> cancelOrderDetailSend(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

    /**
     * 取消发货单元
     * @param token
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("mobile/order/send/cancelSendItemUnit")
    Observable<ApiBean<String>> cancelSendItemUnit(@Header("X-Token") String token, @FieldMap Map<String, String> paramsMap);

}
