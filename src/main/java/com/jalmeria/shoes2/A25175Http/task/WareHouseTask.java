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

import f.a.b0;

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
    b0<ApiBean<List<WareHouseBean2>>> getWarehouseList2(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * Despite its name, this calls listWareD and returns one WareDBean; the list of warehouses
     * comes from getWarehouseList2.
     */
    @FormUrlEncoded
    @POST("emp/product/listWareD")
    b0<ApiBean<WareDBean>> getWarehouseList(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("mobile/stock/getCollectionDetails")
  b0<ApiBean<StockDetailBean>> getCollectionDetails(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  @FormUrlEncoded
  @POST("emp/product/getCustomerStockOutProduct")
  b0<ApiBean<CustomerStockOutProductBean>> getCustomerStockOutProduct(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/stockTransfer")
  b0<ApiBean<String>> stockTransfer(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * The outbound and inbound record calls are both parsed into BoundRecordBean, so a field change
   * there affects both.
   */
  @FormUrlEncoded
  @POST("emp/product/addOutboundRecord")
  b0<ApiBean<BoundRecordBean>>  addOutboundRecord(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/addInboundRecord")
  b0<ApiBean<BoundRecordBean>>  addInboundRecord(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * ProductStockBean here is the Employee class. This call returns a list of its nested
   * DetailBean, while getProductStock returns the outer beans.
   */
  @FormUrlEncoded
  @POST("emp/product/getProductStockDetail")
  b0<ApiBean<List<ProductStockBean.DetailBean>>> getProductStockDetail(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/wareDDetail")
  b0<ApiBean<WareDDetailBean>> wareDDetail(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/listWarehousePosition")
  b0<ApiBean<WarehouseDetailBean>> listWarehousePosition(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/addWareD")
  b0<ApiBean<String>> addWareD(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * Deletion posts to deleteWare, not deleteWareD, while adding and editing use the WareD paths.
   */
  @FormUrlEncoded
  @POST("emp/product/deleteWare")
  b0<ApiBean<String>> deleteWare(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/editWareD")
    b0<ApiBean<String>> editWareD(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/changeNegative")
    b0<ApiBean<String>> changeNegative(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/product/getProductSpecByWare")
    b0<ApiBean<ProductByWareBean>> getProductSpecByWare(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * Scan-in and scan-out records share ScanRecordBean, as do the jushuitan otherScanIn and
     * otherScanOut calls. A field change on that bean touches all four replies.
     */
    @FormUrlEncoded
    @POST("mobile/stock/scanInRecord")
    b0<ApiBean<List<ScanRecordBean>>> scanInRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/scanOutRecord")
    b0<ApiBean<List<ScanRecordBean>>> scanOutRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/getProductStock")
    b0<ApiBean<List<ProductStockBean>>> getProductStock(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/cancelScanRecord")
    b0<ApiBean<String>> cancelScanRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/editScanRecord")
    b0<ApiBean<String>> editScanRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("mobile/stock/sumRecord")
    b0<ApiBean<SumRecordBean>> sumRecord(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    /**
     * The jushuitan and kuai calls use their own path roots instead of emp or mobile, but they
     * still send the same X-Token header.
     */
    @FormUrlEncoded
    @POST("jushuitan/listJuWms")
    b0<ApiBean<listJuWmsBean>> listJuWms(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("jushuitan/otherScanIn")
    b0<ApiBean<List<ScanRecordBean>>> otherScanIn(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("jushuitan/otherScanOut")
    b0<ApiBean<List<ScanRecordBean>>> otherScanOut(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


  @FormUrlEncoded
  @POST("kuai/stockIn")
  b0<ApiBean<KuaiRecordBean>> kuaiStockIn(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  /**
   * This returns kuaiWareHouseBean items, a type separate from WareHouseBean2, so kuai warehouses
   * and those from getWarehouseList2 cannot be mixed without mapping.
   */
  @FormUrlEncoded
  @POST("kuai/listWarehouse")
  b0<ApiBean<List<kuaiWareHouseBean>>> kuaiWarehouse(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  //获取未发货订单详情
  @FormUrlEncoded
  @POST("emp/order/send/getProductNotSendOrderDetail")
  b0<ApiBean<List<DaiFaHuoOfCustomerBean>>> getProductNotSendOrderDetail(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  //获取未发货的订单产品
  @FormUrlEncoded
  @POST("emp/order/send/getCustomerNotSendOrderDetail")
  b0<ApiBean<List<DaiFaHuoOfCustomerBean>>> getCustomerNotSendOrderDetail(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);


  //获取待发货详情
  @FormUrlEncoded
  @POST("mobile/stock/getWaitSendOrder")
  b0<ApiBean<List<DaiFahuoBean>>> getWaitSendOrder(
          @Header("X-Token") String token
          , @FieldMap Map<String, String> map);

    /**
     * This returns DaifahuoProduct items, unlike getWaitSendOrder, which returns DaiFahuoBean. The
     * two are separate types despite their similar names.
     */
    @FormUrlEncoded
    @POST("mobile/stock/getNeedSendOrderDetail")
    b0<ApiBean<List<DaifahuoProduct>>> getNeedSendOrderDetail(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

}
