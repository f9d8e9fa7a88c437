/*
 * Declares the Retrofit endpoints for warehouses, stock records, scan-in and scan-out records, and
 * orders not yet sent, spread over the emp/product, mobile/stock, emp/order/send, jushuitan and
 * kuai paths. Each method is a form-encoded POST that puts the caller's map into form fields and
 * the token into the X-Token header, and it returns an Observable that sends the request when
 * subscribed. Write calls such as stockTransfer, addWareD or deleteWare return ApiBean<String>,
 * whereas addOutboundRecord and addInboundRecord return a BoundRecordBean. No state is held here,
 * and each call stands alone.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.CustomerStockOutProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFahuoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.DaifahuoProduct;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductByWareBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Bean.Employee.StockDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SumRecordBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareDBean;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Bean.KuaiRecordBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Bean.WareDDetailBean;
import com.jalmeria.shoes2.A25175Bean.Warehouse.BoundRecordBean;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.A25175Bean.kuaiWareHouseBean;
import com.jalmeria.shoes2.A25175Bean.listJuWmsBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

//仓库任务
public interface WareHouseTask {

    //获取仓库列表
    @FormUrlEncoded
    @POST("emp/product/listWarehouse")
    Observable<ApiBean<List<WareHouseBean2>>> getWarehouseList2(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * getWarehouseList2 and getWarehouseList hit different paths, listWarehouse and listWareD, and
     * parse different shapes: a List of WareHouseBean2 versus a single WareDBean.
     */
    @FormUrlEncoded
    @POST("emp/product/listWareD")
    Observable<ApiBean<WareDBean>> getWarehouseList(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("mobile/stock/getCollectionDetails")
  Observable<ApiBean<StockDetailBean>> getCollectionDetails(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  @FormUrlEncoded
  @POST("emp/product/getCustomerStockOutProduct")
  Observable<ApiBean<CustomerStockOutProductBean>> getCustomerStockOutProduct(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/stockTransfer")
  Observable<ApiBean<String>> stockTransfer(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * addOutboundRecord and addInboundRecord share BoundRecordBean as their response type, so that
   * bean has to fit what both endpoints return.
   */
  @FormUrlEncoded
  @POST("emp/product/addOutboundRecord")
  Observable<ApiBean<BoundRecordBean>>  addOutboundRecord(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/addInboundRecord")
  Observable<ApiBean<BoundRecordBean>>  addInboundRecord(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * The payload is a List of ProductStockBean.DetailBean, a nested type of the same
   * ProductStockBean that getProductStock returns as a list, so a change to that class affects
   * both responses.
   */
  @FormUrlEncoded
  @POST("emp/product/getProductStockDetail")
  Observable<ApiBean<List<ProductStockBean.DetailBean>>> getProductStockDetail(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/wareDDetail")
  Observable<ApiBean<WareDDetailBean>> wareDDetail(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/listWarehousePosition")
  Observable<ApiBean<WarehouseDetailBean>> listWarehousePosition(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/addWareD")
  Observable<ApiBean<String>> addWareD(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/deleteWare")
  Observable<ApiBean<String>> deleteWare(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/editWareD")
    Observable<ApiBean<String>> editWareD(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/changeNegative")
    Observable<ApiBean<String>> changeNegative(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/getProductSpecByWare")
    Observable<ApiBean<ProductByWareBean>> getProductSpecByWare(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * scanInRecord, scanOutRecord, otherScanIn and otherScanOut all parse a List of ScanRecordBean
     * even though the last two post under jushuitan rather than mobile/stock, so this one bean
     * serves all four responses.
     */
    @FormUrlEncoded
    @POST("mobile/stock/scanInRecord")
    Observable<ApiBean<List<ScanRecordBean>>> scanInRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/scanOutRecord")
    Observable<ApiBean<List<ScanRecordBean>>> scanOutRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * This ProductStockBean is the one from the Employee package, not the PanelData
     * ProductStockBean that PanelTask parses, even though the two share a simple name.
     */
    @FormUrlEncoded
    @POST("mobile/stock/getProductStock")
    Observable<ApiBean<List<ProductStockBean>>> getProductStock(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * cancelScanRecord and editScanRecord return only a String payload, so the caller gets no
     * updated record back and has to request the record list again to show the change.
     */
    @FormUrlEncoded
    @POST("mobile/stock/cancelScanRecord")
    Observable<ApiBean<String>> cancelScanRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/editScanRecord")
    Observable<ApiBean<String>> editScanRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/sumRecord")
    Observable<ApiBean<SumRecordBean>> sumRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    /**
     * The jushuitan and kuai endpoints sit beside the others under the same base URL and take the
     * same X-Token header and form map; only the path prefix differs.
     */
    @FormUrlEncoded
    @POST("jushuitan/listJuWms")
    Observable<ApiBean<listJuWmsBean>> listJuWms(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("jushuitan/otherScanIn")
    Observable<ApiBean<List<ScanRecordBean>>> otherScanIn(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("jushuitan/otherScanOut")
    Observable<ApiBean<List<ScanRecordBean>>> otherScanOut(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


  @FormUrlEncoded
  @POST("kuai/stockIn")
  Observable<ApiBean<KuaiRecordBean>> kuaiStockIn(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("kuai/listWarehouse")
  Observable<ApiBean<List<kuaiWareHouseBean>>> kuaiWarehouse(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  //获取未发货订单详情
  @FormUrlEncoded
  @POST("emp/order/send/getProductNotSendOrderDetail")
  Observable<ApiBean<List<DaiFaHuoOfCustomerBean>>> getProductNotSendOrderDetail(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  //获取未发货的订单产品
  @FormUrlEncoded
  @POST("emp/order/send/getCustomerNotSendOrderDetail")
  Observable<ApiBean<List<DaiFaHuoOfCustomerBean>>> getCustomerNotSendOrderDetail(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  //获取待发货详情
  @FormUrlEncoded
  @POST("mobile/stock/getWaitSendOrder")
  Observable<ApiBean<List<DaiFahuoBean>>> getWaitSendOrder(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);

    /**
     * getNeedSendOrderDetail returns a List of DaifahuoProduct, while getWaitSendOrder above
     * parses DaiFahuoBean; the two emp/order/send methods share DaiFaHuoOfCustomerBean despite
     * their different paths, so that class must fit both responses.
     */
    @FormUrlEncoded
    @POST("mobile/stock/getNeedSendOrderDetail")
    Observable<ApiBean<List<DaifahuoProduct>>> getNeedSendOrderDetail(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

}
