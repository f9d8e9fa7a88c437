/*
 * Declares the Retrofit endpoints for products, product classifications, general settings and
 * process plans, with paths under both mobile/ and emp/. All but uploadImg are form-encoded POSTs
 * whose map becomes the form fields and whose token goes in the X-Token header, while uploadImg
 * sends multipart parts instead. Writes such as add, edit, delete and the setting calls return
 * ApiBean<String>, as do getPnumber and generatePlanNumber, and the other lookups return the bean
 * or list named in the type. Nothing is shared between calls, so the caller supplies the token on
 * each one.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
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

//商品任务
public interface ProductTask {
     //获取商品列表
    @FormUrlEncoded
    @POST("mobile/product/getList")
    Observable<ApiBean<List<ProductBean>>> getProductList(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    /**
     * getPnumber and generatePlanNumber return a bare String payload inside ApiBean, so the value
     * arrives exactly as the string the server sends, with no parsing into a bean.
     */
    @FormUrlEncoded
    @POST("emp/product/getPnumber")
    Observable<ApiBean<String>> getPnumber(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/process/generatePlanNumber")
    Observable<ApiBean<String>> generatePlanNumber(@Header("X-Token") String token
       , @FieldMap Map<String, String> map);

    /**
     * Multipart upload: each map key becomes the part name, and its RequestBody value is sent as that
     * part's body. The key must therefore carry the name the server expects, and any extra data
     * has to go in as another map entry, since no form fields are sent.
     */
    @Multipart
    @POST("emp/product/uploadImg")
    Observable<ApiBean<List<String>>> uploadImg(@Header("X-Token") String token
            , @PartMap Map<String, RequestBody> requestBodyMap);

   @FormUrlEncoded
   @POST("emp/product/addProduct")
   Observable<ApiBean<String>> addProduct(@Header("X-Token") String token
           , @FieldMap Map<String, String> map);

   @FormUrlEncoded
   @POST("emp/product/editProduct")
   Observable<ApiBean<String>> editProduct(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

   @FormUrlEncoded
   @POST("emp/product/deleteProduct")
   Observable<ApiBean<String>> deleteProduct(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

   /**
    * getProdClassify parses into ChildrenBean from the Employee bean package rather than a Product
    * bean, so a change to that shared class also changes how this response is read.
    */
   @FormUrlEncoded
   @POST("mobile/product/getProdClassify")
   Observable<ApiBean<List<ChildrenBean>>> getProdClassify(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

   @FormUrlEncoded
   @POST("emp/product/addProductClassify")
   Observable<ApiBean<String>> addProductClassify(@Header("X-Token") String token
           , @FieldMap Map<String, String> map);

   @FormUrlEncoded
   @POST("emp/product/editProductClassify")
   Observable<ApiBean<String>> editProductClassify(@Header("X-Token") String token
          , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/deleteProductClassify")
  Observable<ApiBean<String>> deleteProductClassify(@Header("X-Token") String token
           , @FieldMap Map<String, String> map);

  /**
   * setGeneralSetting, setGeneralSetting2 and setGeneralSetting3 are identical declarations
   * posting to the same path, so their requests differ only in the map each caller builds.
   */
  @FormUrlEncoded
  @POST("emp/product/setGeneralSetting")
  Observable<ApiBean<String>> setGeneralSetting(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/setGeneralSetting")
  Observable<ApiBean<String>> setGeneralSetting2(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/setGeneralSetting")
  Observable<ApiBean<String>> setGeneralSetting3(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  @FormUrlEncoded
  @POST("emp/product/getGeneralSetting")
  Observable<ApiBean<ProductLableBean>> getGeneralSetting(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

  /**
   * getProductDetail posts to mobile/product/productDetail and parses ProductBean, while
   * getProductDetail2 posts to emp/product/productDetail and parses ProductBean2; these are two
   * server paths, so the right variant depends on which response shape the caller reads.
   */
  @FormUrlEncoded
  @POST("mobile/product/productDetail")
  Observable<ApiBean<ProductBean>> getProductDetail(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST("emp/product/productDetail")
    Observable<ApiBean<ProductBean2>> getProductDetail2(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


    /**
     * listPlan returns a single PlanBean rather than a List, unlike getProductList, so the caller
     * reads every plan entry through that one bean.
     */
    @FormUrlEncoded
    @POST("emp/process/listPlan")
    Observable<ApiBean<PlanBean>> listPlan(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/process/addPlan")
    Observable<ApiBean<String>> addPlan(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/process/editPlan")
    Observable<ApiBean<String>> editPlan(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/process/deletePlan")
    Observable<ApiBean<String>> deletePlan(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("emp/process/planDetail")
    Observable<ApiBean<PlanDetailBean>> planDetail(@Header("X-Token") String token
            , @FieldMap Map<String, String> map);


}
