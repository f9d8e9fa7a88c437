/*
 * Declares the Retrofit service for order lists, order numbers, header and detail edits, state
 * changes, delivery scan updates, statistics and finished-goods stock lists. The statistics cover
 * customer, employee, product and order views, and the table-column settings are also handled
 * here. Each call returns an RxJava Observable that sends one form-encoded POST per subscription,
 * with the token in the X-Token header and each map entry as a form field. The response body is
 * decoded into ApiBean of the declared type. A null map, or a map holding a null key or value,
 * makes Retrofit throw before any request is sent.
 */
package com.jalmeria.shoes2.A25175Http.task;

import com.jalmeria.shoes2.A25175Bean.Customer.CustomerOrderProductBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerSendProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductDetailBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;
import com.jalmeria.shoes2.A25175Bean.TableColsBean;
import com.jalmeria.shoes2.A25175Http.ApiBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * getOrderByProduct and getOrderByProduct2 post to the same path,
 * mobile/order/orderStatisticByProd, but decode into OrderByProductBean and OrderByProductBean2.
 * The one response body must therefore fit whichever type the caller picks, and a change to the
 * server's shape can break either. The customer, employee and product statistics each pair a
 * summary call with a Detail call that returns a List. The tocken parameter name has no effect on
 * the request; the header name comes from the annotation.
 */
public interface OrderTask {
    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("mobile/order/listOrder")
    Observable<ApiBean<EOrderBean>> getOrderList(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 获取订单编号
     */
    @FormUrlEncoded
    @POST("mobile/order/getOnumber")
    Observable<ApiBean<String>> getOnumber(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);


    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("mobile/order/orderDetail")
    Observable<ApiBean<OrderBean>> getOrderDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 编辑头信息
     */
    @FormUrlEncoded
    @POST("mobile/order/editOrder")
    Observable<ApiBean<String>> editOrder(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 更新订单状态  完成，撤销
     */
    @FormUrlEncoded
    @POST("mobile/order/setOrderState")
    Observable<ApiBean<String>> setOrderState(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 新增明细
     */
    @FormUrlEncoded
    @POST("mobile/order/addOrder")
    Observable<ApiBean<String>> addOrder(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 收发部更新数据
     */
    @FormUrlEncoded
    @POST("mobile/order/send/setSendScaned")
    Observable<ApiBean<String>> setSendScaned(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 明细更新 采购编号，排序，备注，完成数
     */
    @FormUrlEncoded
    @POST("mobile/order/editOrderDetail")
    Observable<ApiBean<String>> editOrderDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——客户维度
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByCust")
    Observable<ApiBean<OrderByCustomerBean2>> getOrderByCustomer(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——员工维度
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByEmp")
    Observable<ApiBean<OrderByEmployeeBean2>> getOrderByEmployee(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——产品维度
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByProd")
    Observable<ApiBean<OrderByProductBean>> getOrderByProduct(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——产品维度
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByProd")
    Observable<ApiBean<OrderByProductBean2>> getOrderByProduct2(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——客户维度——详情
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByCustDetail")
    Observable<ApiBean<List<OrderByCustomerDetailBean>>> getOrderByCustomerDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——员工维度——详情
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByEmpDetail")
    Observable<ApiBean<List<OrderByEmployeeDetailBean>>> getOrderByEmployeeDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——产品维度——详情
     */
    @FormUrlEncoded
    @POST("mobile/order/orderStatisticByProdDetail")
    Observable<ApiBean<List<OrderByProductDetailBean>>> getOrderByProductDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 理论统计——订单维度——详情
     */
    @FormUrlEncoded
    @POST("mobile/order/getStatisticDetail")
    Observable<ApiBean<List<StatisticDetailBean>>> getStatisticDetail(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 成品库存维度列表
     */
    @FormUrlEncoded
    @POST("emp/product/listProductW")
    Observable<ApiBean<List<OrderByWarehouseBean>>> listProductW(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);


    /**
     * 消灭多余订单
     */
    @FormUrlEncoded
    @POST("emp/order/setOrderDetailValid")
    Observable<ApiBean<String>> setOrderDetailValid(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 表格样式显示切换接口
     */
    @FormUrlEncoded
    @POST("emp/employee/setTableCols")
    Observable<ApiBean<String>> setTableCols(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     * 表格样式获取
     */
    @FormUrlEncoded
    @POST("emp/employee/getTableCols")
    Observable<ApiBean<TableColsBean>> getTableCols(@Header("X-Token") String tocken, @FieldMap Map<String ,String> map);
    /**
     * 获取客户发货情况列表形式
     */
    @FormUrlEncoded
    @POST("emp/order/send/getCustomerSendProduct")
    Observable<ApiBean<CustomerSendProductBean>> getCustomerSendProduct(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);

    /**
     *获取订单列表形式
     */
    @FormUrlEncoded
    @POST("emp/order/getCustomerOrderProduct")
    Observable<ApiBean<CustomerOrderProductBean>> getCustomerOrderProduct(@Header("X-Token") String tocken, @FieldMap Map<String, String> map);
}
