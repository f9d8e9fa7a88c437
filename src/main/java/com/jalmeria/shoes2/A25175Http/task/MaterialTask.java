package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.A25175Bean.Material.ListOutRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MOrderRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MReturnRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MStockRecordBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialListBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialReturnListBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialScanInBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialStockBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.A25175Bean.Material.PlanMaterialBean;
import com.jalmeria.shoes2.A25175Bean.Material.ProductListForWare;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.A25175Bean.ScanRecordBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit interface for the material, warehouse, supplier and Jushuitan endpoints. Every method
 * sends the login token in the X-Token header and returns the server result wrapped in ApiBean
 * inside the Observable type.
 */
public interface MaterialTask {

    //生成入库单
    @FormUrlEncoded
    @POST("material/order/createOrder")
    Observable<ApiBean<String>>createOrder(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-生成单号
    @POST("material/order/generateNum")
    Observable<ApiBean<String>>generateOrderNum(@Header("X-Token")String token);

    //木材-供应商-列出供应商下拉框
    @FormUrlEncoded
    @POST("material/supply/listSupply")
    Observable<ApiBean<SupplyListBean>>listSupply(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-供应商-列出供应商明细
    @FormUrlEncoded
    @POST("material/supply/supplyDetail")
    Observable<ApiBean<SupplyListBean.DataBean>>supplyDetail(@Header("X-Token")String token, @FieldMap Map<String,String> map);
    //仓储-供应商-供应商结算
    @FormUrlEncoded
    @POST("material/supply/supplyPayment")
    Observable<ApiBean<SupplyAccountBean>>supplyPayment(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-供应商-生成供应商编号
    @POST("material/supply/generateNum")
    Observable<ApiBean<String>>generateNum(@Header("X-Token")String token);
    //仓储-供应商-添加供应商
    @FormUrlEncoded
    @POST("material/supply/addSupply")
    Observable<ApiBean<String>>addSupply(@Header("X-Token")String token, @FieldMap Map<String,String> map);
    //仓储-供应商-编辑供应商
    @FormUrlEncoded
    @POST("material/supply/editSupply")
    Observable<ApiBean<String>>editSupply(@Header("X-Token")String token, @FieldMap Map<String,String> map);
    //仓储-供应商-删除供应商
    @FormUrlEncoded
    @POST("material/supply/deleteSupply")
    Observable<ApiBean<String>>deleteSupply(@Header("X-Token")String token, @FieldMap Map<String,String> map);


    //木材-入库单-列出未完成入库单
    @FormUrlEncoded
    @POST("material/order/listOrder")
    Observable<ApiBean<MaterialListBean>>listOrder(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-编辑入库单(不包括进货明细)
    @FormUrlEncoded
    @POST("material/order/editOrder")
    Observable<ApiBean<String>>editOrder(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-删除入库单
    @FormUrlEncoded
    @POST("material/order/deleteOrder")
    Observable<ApiBean<String>>deleteOrder(@Header("X-Token")String token, @FieldMap Map<String,String> map);


    //木材-明细单-列出模板尺寸进货明细及总价格
    @FormUrlEncoded
    @POST("material/order/orderDetail")
    Observable<ApiBean<MaterialDetailBean>>orderDetail(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-明细单-编辑模板进货明细
    @FormUrlEncoded
    @POST("material/order/editOrderDetil")
    Observable<ApiBean<String>>editOrderDetil(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-明细单-交货
    @FormUrlEncoded
    @POST("material/order/orderInRecord")
    Observable<ApiBean<Object>>orderInRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-增减库存
    @FormUrlEncoded
    @POST("material/order/createInRecord")
    Observable<ApiBean<String>>createInRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-交易记录-入库记录
    @FormUrlEncoded
    @POST("material/order/listRecord")
    Observable<ApiBean<MStockRecordBean>>listRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出入库记录-流水明细
    @FormUrlEncoded
    @POST("material/order/inRecordDetail")
    Observable<ApiBean<OutRecordDetailBean>>inRecordDetail(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-列出完成入库单
    @FormUrlEncoded
    @POST("material/order/listInRecord")
    Observable<ApiBean<ListOutRecordBean>>listInRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-编辑完成入库单
    @FormUrlEncoded
    @POST("material/order/editInRecord")
    Observable<ApiBean<String>>editInRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-删除完成入库单
    @FormUrlEncoded
    @POST("material/order/deleteInRecord")
    Observable<ApiBean<String>>deleteInRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出库单-直接创建出入库流水
    @FormUrlEncoded
    @POST("material/order/createOutRecord")
    Observable<ApiBean<String>>createOutRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出库单-获取出库单号
    @POST("material/order/generateOutRecordNum")
    Observable<ApiBean<String>>generateOutRecordNum(@Header("X-Token")String token);

    //仓储-出库单-列出出入库记录
    @FormUrlEncoded
    @POST("material/order/listOutRecord")
    Observable<ApiBean<ListOutRecordBean>>listOutRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出入库记录-记录明细
    @FormUrlEncoded
    @POST("material/order/outRecordDetail")
    Observable<ApiBean<OutRecordDetailBean>>outRecordDetail(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出入库记录-记录删除
    @FormUrlEncoded
    @POST("material/order/deleteOutRecord")
    Observable<ApiBean<String>>deleteOutRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-出入库记录-记录编辑
    @FormUrlEncoded
    @POST("material/order/editOutRecord")
    Observable<ApiBean<String>>editOutRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-物料入库申请
    @FormUrlEncoded
    @POST("material/order/empOutRecord")
    Observable<ApiBean<String>>empOutRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-入库单-编辑进货明细收货状态
    @FormUrlEncoded
    @POST("material/order/editOrderPass")
    Observable<ApiBean<String>>editOrderPass(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-列出物料退货单
    @FormUrlEncoded
    @POST("material/order/listReturn")
    Observable<ApiBean<MaterialReturnListBean>>listReturn(@Header("X-Token")String token, @FieldMap Map<String,String> map);


    //仓储-材料仓-列出进货明细
    @FormUrlEncoded
    @POST("material/order/listDetail")
    Observable<ApiBean<MOrderRecordBean>>listMOrderRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //木材-交易记录-退货记录
    @FormUrlEncoded
    @POST("material/order/listDetail")
    Observable<ApiBean<MReturnRecordBean>>listMReturnRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-删除完成入库单
    @FormUrlEncoded
    @POST("material/order/deleteRecord")
    Observable<ApiBean<String>>deleteRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-编辑完成入库单
    @FormUrlEncoded
    @POST("material/order/editRecord")
    Observable<ApiBean<String>>editRecord(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-新建退货单
    @FormUrlEncoded
    @POST("material/order/createReturn")
    Observable<ApiBean<String>>createReturn(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-获取退货唯一编号
    @POST("material/order/generateReturnNum")
    Observable<ApiBean<String>>generateReturnNum(@Header("X-Token")String token);

    //仓储-材料仓-编辑退货单
    @FormUrlEncoded
    @POST("material/order/editReturn")
    Observable<ApiBean<String>>editReturn(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-删除退货单
    @FormUrlEncoded
    @POST("material/order/deleteReturn")
    Observable<ApiBean<String>>deleteReturn(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-生成入库单唯一编号
    @POST("material/order/generateInRecordNum")
    Observable<ApiBean<String>>generateInRecordNum(@Header("X-Token")String token);

    //仓储-材料仓-删除进货明细
    @FormUrlEncoded
    @POST("material/order/deleteDetail")
    Observable<ApiBean<String>>deleteDetail(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料商品-列出仓库(下拉框)
    @FormUrlEncoded
    @POST("material/ware/listWare")
    Observable<ApiBean<MaterialWareListBean>>listWare(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-获取物料分类树
    @POST("material/product/getProdClassify")
    Observable<ApiBean<List<ChildrenBean>>>getProdClassify(@Header("X-Token")String token);

    //仓储-材料仓-获取可用数量(录入入库记录)
    @FormUrlEncoded
    @POST("material/product/listProductSpec")
    Observable<ApiBean<MaterialStockBean>>listProductSpec(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料商品-获取材料编号
    @POST("material/product/generateNum")
    Observable<ApiBean<String>>getProductNum(@Header("X-Token")String token);

    //仓储-材料商品-添加商品
    @FormUrlEncoded
    @POST("material/product/addProduct")
    Observable<ApiBean<String>>addProduct(@Header("X-Token")String token, @FieldMap Map<String,Object> map);

    //仓储-材料商品-编辑商品
    @FormUrlEncoded
    @POST("material/product/editProduct")
    Observable<ApiBean<String>>editProduct(@Header("X-Token")String token, @FieldMap Map<String,Object> map);

    //仓储-材料商品-添加仓库
    @FormUrlEncoded
    @POST("material/ware/addWare")
    Observable<ApiBean<String>>addWare(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料商品-获取材料列表
    @FormUrlEncoded
    @POST("material/product/listProduct")
    Observable<ApiBean<MaterialProductBean>>listProduct(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料商品-删除材料
    @FormUrlEncoded
    @POST("material/product/deleteProduct")
    Observable<ApiBean<String>>deleteProduct(@Header("X-Token")String token, @FieldMap Map<String,Object> map);

    //仓储-材料仓-仓库-编辑仓库
    @FormUrlEncoded
    @POST("material/ware/editWare")
    Observable<ApiBean<String>>editWare(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-仓库-删除仓库
    @FormUrlEncoded
    @POST("material/ware/deleteWare")
    Observable<ApiBean<String>>deleteWare(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-列出仓库下含有物料(退货单)
    @FormUrlEncoded
    @POST("material/order/listProductSpecByWare")
    Observable<ApiBean<ProductListForWare>>listProductSpecByWare(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //扫码入库
    @FormUrlEncoded
    @POST("material/code/scanIn")
    Observable<ApiBean<MaterialScanInBean>>materialScanIn(@Header("X-Token")String token, @FieldMap Map<String,String> map);
    //扫码出库
    @FormUrlEncoded
    @POST("material/code/scanOut")
    Observable<ApiBean<MaterialScanInBean>>materialScanOut(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //工艺单-获取模板，单个工序的物料信息
    @FormUrlEncoded
    @POST("emp/process/getPlanMaterial")
    Observable<ApiBean<PlanMaterialBean>>getPlanMaterial(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //聚水潭-获取采购单
    @FormUrlEncoded
    @POST("jushuitan/listJuPurchase")
    Observable<ApiBean<JushuiTanMaterialBean>>listJuPurchase(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //聚水潭-通过采购单扫码入库
    @FormUrlEncoded
    @POST("jushuitan/juScanIn")
    Observable<ApiBean<List<ScanRecordBean>>>juScanIn(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-删除材料商品分类
    @FormUrlEncoded
    @POST("material/product/deleteProductClassify")
    Observable<ApiBean<String>>deleteProductClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-添加材料商品分类
    @FormUrlEncoded
    @POST("material/product/addProductClassify")
    Observable<ApiBean<String>>addProductClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-材料仓-编辑材料商品分类
    @FormUrlEncoded
    @POST("material/product/editProductClassify")
    Observable<ApiBean<String>>editProductClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-供应商-获取供应商类别
    @POST("material/supply/getSupplyClassify")
    Observable<ApiBean<List<ChildrenBean>>>getSupplyClassify(@Header("X-Token")String token);

    //仓储-供应商-添加供应商分类树
    @FormUrlEncoded
    @POST("material/supply/addSupplyClassify")
    Observable<ApiBean<String>>addSupplyClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-供应商-编辑供应商分类树
    @FormUrlEncoded
    @POST("material/supply/editSupplyClassify")
    Observable<ApiBean<String>>editSupplyClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

    //仓储-供应商-删除供应商分类树
    @FormUrlEncoded
    @POST("material/supply/deleteSupplyClassify")
    Observable<ApiBean<String>>deleteSupplyClassify(@Header("X-Token")String token, @FieldMap Map<String,String> map);

}
