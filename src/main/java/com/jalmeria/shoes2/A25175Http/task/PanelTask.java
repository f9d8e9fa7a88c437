package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.PanelData.DaysCollectionBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysMeterBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysOrderBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysPaymentBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.DaysReturnBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.MeterSumBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.OrderCountBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.OrderSendnfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.PaymentInfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.ProductsMeterBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.PurchaseInfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.PurchaseSumBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SpreadMeterBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SpreadPurchaseBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SpreadStockBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.StateOrderBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.StateStockBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.StockInfoBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SumPaymentBean;
import com.jalmeria.shoes2.A25175Bean.PanelData.SumPaymentBean2;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import f.a.b0;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Dashboard calls, each a form-encoded POST under emp/home/. The paths have no leading slash, so
 * they resolve below the base URL's path; adding a slash would drop that path. Every map entry
 * becomes a form field, and Retrofit rejects a null key or value in a field map. A null token
 * sends no X-Token header at all.
 */
public interface PanelTask {

    @POST("emp/home/getStockInfo")
    @FormUrlEncoded
    b0<ApiBean<StockInfoBean>> getStockInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysCollection")
    @FormUrlEncoded
    b0<ApiBean<DaysCollectionBean>> getDaysCollection(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysMeter")
    @FormUrlEncoded
    b0<ApiBean<DaysMeterBean>> getDaysMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getMeterSum")
    @FormUrlEncoded
    b0<ApiBean<MeterSumBean>> getMeterSum(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getOrderCount")
    @FormUrlEncoded
    b0<ApiBean<OrderCountBean>> getOrderCount(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * The path spells SendInfo in full while the bean is named OrderSendnfoBean; renaming either
     * one does not change the other.
     */
    @POST("emp/home/getOrderSendInfo")
    @FormUrlEncoded
    b0<ApiBean<OrderSendnfoBean>> getOrderSendInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPaymentInfo")
    @FormUrlEncoded
    b0<ApiBean<PaymentInfoBean>> getPaymentInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getProductsMeter")
    @FormUrlEncoded
    b0<ApiBean<ProductsMeterBean>> getProductsMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * The path is getProductsStock, and the result is the PanelData ProductStockBean. It is not
     * the Employee class with the same simple name that the warehouse calls use.
     */
    @POST("emp/home/getProductsStock")
    @FormUrlEncoded
    b0<ApiBean<ProductStockBean>> getProductsStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPurchaseInfo")
    @FormUrlEncoded
    b0<ApiBean<PurchaseInfoBean>> getPurchaseInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPurchaseSum")
    @FormUrlEncoded
    b0<ApiBean<PurchaseSumBean>> getPurchaseSum(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadMeter")
    @FormUrlEncoded
    b0<ApiBean<SpreadMeterBean>> getSpreadMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadPurchase")
    @FormUrlEncoded
    b0<ApiBean<SpreadPurchaseBean>> getSpreadPurchase(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadStock")
    @FormUrlEncoded
    b0<ApiBean<SpreadStockBean>> getSpreadStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getStateOrder")
    @FormUrlEncoded
    b0<ApiBean<StateOrderBean>> getStateOrder(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getStateStock")
    @FormUrlEncoded
    b0<ApiBean<StateStockBean>> getStateStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * This uses the same path as getSumPayment2. The two differ only in the type the reply is
     * parsed into, so a change to that server reply affects both beans.
     */
    @POST("emp/home/getSumPayment")
    @FormUrlEncoded
    b0<ApiBean<SumPaymentBean>> getSumPayment(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * This shares the getSumPayment endpoint; use it where the reply must be read as
     * SumPaymentBean2.
     */
    @POST("emp/home/getSumPayment")
    @FormUrlEncoded
    b0<ApiBean<SumPaymentBean2>> getSumPayment2(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysPayment")
    @FormUrlEncoded
    b0<ApiBean<DaysPaymentBean>> getDaysPayment(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysOrder")
    @FormUrlEncoded
    b0<ApiBean<DaysOrderBean>> getDaysOrder(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysReturn")
    @FormUrlEncoded
    b0<ApiBean<DaysReturnBean>> getDaysReturn(@Header("X-Token") String token, @FieldMap Map<String,String> map);

}
