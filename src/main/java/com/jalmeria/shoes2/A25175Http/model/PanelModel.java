/*
 * Declares the dashboard queries that fill panel charts and totals. Each is a void method that
 * hands its parsed bean to the BaseHttpObserver passed last. None takes a token or accountType,
 * only String filters. Every method with a date range puts endDate before startDate, so the range
 * is passed in reverse of reading order.
 */
package com.jalmeria.shoes2.A25175Http.model;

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
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

public interface PanelModel {
    /**
     * This takes only stageName, as getSumPayment does.
     */
    void getStateOrder(String stageName, BaseHttpObserver<StateOrderBean> observer);

    void getOrderSendInfo(String customerId, String orderType, String sendType, String status, BaseHttpObserver<OrderSendnfoBean> observer);

    void getSumPayment(String stageName, BaseHttpObserver<SumPaymentBean> observer);

    /**
     * WarehouseId comes first here, but third in getProductsMeter and last in getPurchaseInfo.
     */
    void getProductsStock(String warehouseId, String productCategory, BaseHttpObserver<ProductStockBean> observer);

    void getStateStock(String productCategory, BaseHttpObserver<StateStockBean> observer);

    void getPurchaseSum(String purchaseName, BaseHttpObserver<PurchaseSumBean> observer);

    void getMeterSum(String equipmentId, BaseHttpObserver<MeterSumBean> observer);

    /**
     * For a range from S to E the call is getDaysReturn(E, category, S, supplier, observer),
     * because endDate leads and startDate is third.
     */
    void getDaysReturn(String endDate, String porductCategory, String startDate, String supplierId, BaseHttpObserver<DaysReturnBean> observer);

    /**
     * This takes modelType and warehouses rather than category and supplier filters, the same pair
     * that getSpreadStock takes.
     */
    void getDaysMeter(String endDate, String modelType, String startDate, String warehouses, BaseHttpObserver<DaysMeterBean> observer);

    /**
     * This call, getDaysCollection, getDaysOrder and getPaymentInfo share the filters (endDate,
     * orderType, startDate, supplierId), so only the observer's bean type makes a mixed-up call
     * fail to compile.
     */
    void getDaysPayment(String endDate, String orderType, String startDate, String supplierId, BaseHttpObserver<DaysPaymentBean> observer);

    void getDaysCollection(String endDate, String orderType, String startDate, String supplierId, BaseHttpObserver<DaysCollectionBean> observer);

    void getDaysOrder(String endDate, String orderType, String startDate, String supplierId, BaseHttpObserver<DaysOrderBean> observer);

    void getStockInfo(String porductCategory, String supplierId, BaseHttpObserver<StockInfoBean> observer);

    void getSpreadPurchase(String endDate, String porductCategory, String startDate, String supplierId, BaseHttpObserver<SpreadPurchaseBean> observer);

    void getPaymentInfo(String endDate, String orderType, String startDate, String supplierId, BaseHttpObserver<PaymentInfoBean> observer);

    /**
     * This takes a single orderDate instead of a range, and supplierId comes last.
     */
    void getOrderCount(String orderDate, String orderType, String sendType, String supplierId, BaseHttpObserver<OrderCountBean> observer);

    /**
     * DroupBy is a fourth String after warehouseId, so it can be swapped with the filters without
     * a compile error.
     */
    void getProductsMeter(String porductCategory, String supplierId, String warehouseId, String droupBy, BaseHttpObserver<ProductsMeterBean> observer);

    /**
     * This is the only method here that takes both a date range and warehouseId.
     */
    void getPurchaseInfo(String endDate, String porductCategory, String startDate, String supplierId, String warehouseId, BaseHttpObserver<PurchaseInfoBean> observer);

    void getSpreadStock(String modelType, String warehouses, BaseHttpObserver<SpreadStockBean> observer);

    /**
     * Unlike getSumPayment, this adds endDate, orderType and supplierId around stageName and
     * observes SumPaymentBean2.
     */
    void getSumPayment2(String endDate, String orderType, String stageName, String supplierId, BaseHttpObserver<SumPaymentBean2> observer);

    /**
     * Two filters are taken in the same order as getStockInfo, though that method names the first
     * one porductCategory.
     */
    void getSpreadMeter(String productCategory, String supplierId, BaseHttpObserver<SpreadMeterBean> observer);
}
