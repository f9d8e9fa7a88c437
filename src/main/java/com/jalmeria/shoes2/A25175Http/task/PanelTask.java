/*
 * Declares the Retrofit endpoints that fetch home-panel statistics, each a form-encoded POST under
 * emp/home that carries the caller's token in the X-Token header and the caller's map as form
 * fields. Retrofit builds the implementation at runtime, so each method here is only a
 * declaration. The request is sent when the returned Observable is subscribed, and the response
 * body is read into ApiBean wrapping the bean named in the return type. No state is kept between
 * calls, and the calls need no fixed order.
 */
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

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PanelTask {

    /**
     * A null key or null value in the map makes Retrofit throw when it builds the request, rather
     * than sending an empty field, while a null token simply leaves the X-Token header out.
     */
    @POST("emp/home/getStockInfo")
    @FormUrlEncoded
    Observable<ApiBean<StockInfoBean>> getStockInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL set on the
     * builder that creates this interface; adding a leading slash would change how the two are
     * joined.
     */
    @POST("emp/home/getDaysCollection")
    @FormUrlEncoded
    Observable<ApiBean<DaysCollectionBean>> getDaysCollection(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysMeter")
    @FormUrlEncoded
    Observable<ApiBean<DaysMeterBean>> getDaysMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getMeterSum")
    @FormUrlEncoded
    Observable<ApiBean<MeterSumBean>> getMeterSum(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getOrderCount")
    @FormUrlEncoded
    Observable<ApiBean<OrderCountBean>> getOrderCount(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getOrderSendInfo")
    @FormUrlEncoded
    Observable<ApiBean<OrderSendnfoBean>> getOrderSendInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPaymentInfo")
    @FormUrlEncoded
    Observable<ApiBean<PaymentInfoBean>> getPaymentInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getProductsMeter")
    @FormUrlEncoded
    Observable<ApiBean<ProductsMeterBean>> getProductsMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getProductsStock")
    @FormUrlEncoded
    Observable<ApiBean<ProductStockBean>> getProductsStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPurchaseInfo")
    @FormUrlEncoded
    Observable<ApiBean<PurchaseInfoBean>> getPurchaseInfo(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getPurchaseSum")
    @FormUrlEncoded
    Observable<ApiBean<PurchaseSumBean>> getPurchaseSum(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadMeter")
    @FormUrlEncoded
    Observable<ApiBean<SpreadMeterBean>> getSpreadMeter(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadPurchase")
    @FormUrlEncoded
    Observable<ApiBean<SpreadPurchaseBean>> getSpreadPurchase(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getSpreadStock")
    @FormUrlEncoded
    Observable<ApiBean<SpreadStockBean>> getSpreadStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getStateOrder")
    @FormUrlEncoded
    Observable<ApiBean<StateOrderBean>> getStateOrder(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getStateStock")
    @FormUrlEncoded
    Observable<ApiBean<StateStockBean>> getStateStock(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * getSumPayment and getSumPayment2 post to the same path and differ only in the bean the
     * response is parsed into, so the server's JSON has to fit whichever of the two types the
     * caller picks.
     */
    @POST("emp/home/getSumPayment")
    @FormUrlEncoded
    Observable<ApiBean<SumPaymentBean>> getSumPayment(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * Choosing this variant changes nothing in the request itself; only the parsing of the
     * response differs.
     */
    @POST("emp/home/getSumPayment")
    @FormUrlEncoded
    Observable<ApiBean<SumPaymentBean2>> getSumPayment2(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysPayment")
    @FormUrlEncoded
    Observable<ApiBean<DaysPaymentBean>> getDaysPayment(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    @POST("emp/home/getDaysOrder")
    @FormUrlEncoded
    Observable<ApiBean<DaysOrderBean>> getDaysOrder(@Header("X-Token") String token, @FieldMap Map<String,String> map);

    /**
     * The server receives nothing but the token and the map, so any parameter an endpoint needs
     * must be put into the map, since the method takes no other arguments.
     */
    @POST("emp/home/getDaysReturn")
    @FormUrlEncoded
    Observable<ApiBean<DaysReturnBean>> getDaysReturn(@Header("X-Token") String token, @FieldMap Map<String,String> map);

}
