/*
 * Collects the inputs for each dashboard figure into a string-to-string map and passes it, with
 * the caller's token, to the matching PanelTask method. HttpManager.commonBindObserver then
 * delivers the result to the caller's BaseHttpObserver as the bean named in its type parameter.
 * Like OrderManagerModel, it is a lazily built single instance reached through getInstance, and
 * building it fetches the PanelTask service once for all calls. Twelve methods send type with a
 * start/end range, four send a single wid or complete key, and five send an empty map; no method
 * sends cmp.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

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
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.PanelModel;
import com.jalmeria.shoes2.A25175Http.task.PanelTask;

import java.util.HashMap;

public class PanelManagerModel implements PanelModel {

    //创建PanelManagerModel的实例instance
    private PanelManagerModel(){}
    /**
     * Volatile, so the unlocked first check in getInstance never sees a reference to a half-built
     * object whose task field is not yet set.
     */
    private static volatile PanelManagerModel instance;
    /**
     * The outer null check avoids the lock once the instance exists. The inner check under the
     * class lock lets only the first of two racing threads construct it, so every caller gets the
     * same object and the same PanelTask service.
     */
    public final static PanelManagerModel getInstance(){
        if (instance==null){
            synchronized (PanelManagerModel.class){
                if (instance==null){
                    instance=new PanelManagerModel();
                }
            }
        }
        return instance;
    }

    //注入

    private PanelTask task=HttpManager.getService(PanelTask.class);


    //实现各个方法，收集参数

    //收款
    @Override
    public void getDaysCollection(String token, String type, String start, String end, BaseHttpObserver<DaysCollectionBean> observer) {
        // Pattern for every type/start/end method in this class: three keys go through unchanged.
        // For example, a call with type t, start s and end e sends exactly {type=t, start=s,
        // end=e} along with the token, and nothing is parsed or checked here.
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getDaysCollection(token, map), observer);
    }

    //米数
    @Override
    public void getDaysMeter(String token, String type, String start, String end, BaseHttpObserver<DaysMeterBean> observer) {
        // Same three keys as getDaysCollection; only the task method and the DaysMeterBean result
        // differ.
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getDaysMeter(token, map), observer);
    }

    //订单
    @Override
    public void getDaysOrder(String token, String type, String start, String end, BaseHttpObserver<DaysOrderBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getDaysOrder(token, map), observer);
    }

    //付款
    @Override
    public void getDaysPayment(String token, String type, String start, String end, BaseHttpObserver<DaysPaymentBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getDaysPayment(token, map), observer);
    }

    //退货
    @Override
    public void getDaysReturn(String token, String type, String start, String end, BaseHttpObserver<DaysReturnBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getDaysReturn(token, map), observer);
    }

    //米数汇总
    @Override
    public void getMeterSum(String token, BaseHttpObserver<MeterSumBean> observer) {
        // The map is created empty and passed anyway, so task.getMeterSum always gets a map object
        // even though there is nothing to filter; only the token carries caller input.
        HashMap<String, String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getMeterSum(token, map), observer);
    }

    //订单量
    @Override
    public void getOrderCount(String token, String type, String start, String end, BaseHttpObserver<OrderCountBean> observer) {
        // The three range keys again, with the result delivered as an OrderCountBean.
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getOrderCount(token, map), observer);
    }

    //订单发货信息
    @Override
    public void getOrderSendInfo(String token, String type, String start, String end, BaseHttpObserver<OrderSendnfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getOrderSendInfo(token, map), observer);
    }

    //付款信息
    @Override
    public void getPaymentInfo(String token, String type, String start, String end, BaseHttpObserver<PaymentInfoBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getPaymentInfo(token, map), observer);
    }

    //产品米数
    @Override
    public void getProductsMeter(String token, String type, String start, String end, BaseHttpObserver<ProductsMeterBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getProductsMeter(token, map), observer);
    }

    //产品库存
    @Override
    public void getProductsStock(String token, String wid, BaseHttpObserver<ProductStockBean> observer) {
        // wid is the only key; getSpreadStock and getStockInfo send the same single key to their
        // own task methods.
        HashMap<String, String> map = new HashMap<>();
        map.put("wid",wid);
        HttpManager.commonBindObserver(task.getProductsStock(token, map), observer);
    }

    //采购信息
    @Override
    public void getPurchaseInfo(String token, String rtype, String type, String start, String end, BaseHttpObserver<PurchaseInfoBean> observer) {
        // The one range query with an extra key: rtype is sent beside type, and both go through
        // unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("rtype",rtype);
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getPurchaseInfo(token, map), observer);
    }

    //采购汇总
    @Override
    public void getPurchaseSum(String token, BaseHttpObserver<PurchaseSumBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        // An empty map and the token are all that is passed, as in getMeterSum.
        HttpManager.commonBindObserver(task.getPurchaseSum(token, map), observer);
    }

    //扩散米数
    @Override
    public void getSpreadMeter(String token, String complete, BaseHttpObserver<SpreadMeterBean> observer) {
        // complete is the single key; no date range or type goes with it.
        HashMap<String, String> map = new HashMap<>();
        map.put("complete",complete);
        HttpManager.commonBindObserver(task.getSpreadMeter(token, map), observer);
    }

    //扩散采购信息
    @Override
    public void getSpreadPurchase(String token, String type, String start, String end, BaseHttpObserver<SpreadPurchaseBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getSpreadPurchase(token, map), observer);
    }

    //扩散库存信息
    @Override
    public void getSpreadStock(String token, String wid, BaseHttpObserver<SpreadStockBean> observer) {
        // Same one-key map as getProductsStock, routed to task.getSpreadStock with a
        // SpreadStockBean result.
        HashMap<String, String> map = new HashMap<>();
        map.put("wid",wid);
        HttpManager.commonBindObserver(task.getSpreadStock(token, map), observer);
    }

    //订单状态统计
    @Override
    public void getStateOrder(String token, BaseHttpObserver<StateOrderBean> observer) {
        // Sends only the token and an empty map; the observer receives a StateOrderBean.
        HashMap<String, String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getStateOrder(token, map), observer);
    }

    //状态库存
    @Override
    public void getStateStock(String token, BaseHttpObserver<StateStockBean> observer) {
        // Empty map again, so the result depends on nothing but the token.
        HashMap<String, String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getStateStock(token, map), observer);
    }

    //库存信息
    @Override
    public void getStockInfo(String token, String wid, BaseHttpObserver<StockInfoBean> observer) {
        // wid alone, the third of the wid-only calls.
        HashMap<String, String> map = new HashMap<>();
        map.put("wid",wid);
        HttpManager.commonBindObserver(task.getStockInfo(token, map), observer);
    }

    //付款汇总
    @Override
    public void getSumPayment(String token, BaseHttpObserver<SumPaymentBean> observer) {
        // Token and empty map only; getSumPayment2 below is the variant that adds type, start and
        // end and returns a SumPaymentBean2 instead.
        HashMap<String, String> map = new HashMap<>();
        HttpManager.commonBindObserver(task.getSumPayment(token, map), observer);
    }

    //按时间段的付款汇总
    @Override
    public void getSumPayment2(String token, String type, String start, String end, BaseHttpObserver<SumPaymentBean2> observer) {
        // The same three range keys as the other range methods, sent to task.getSumPayment2.
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("start",start);
        map.put("end",end);
        HttpManager.commonBindObserver(task.getSumPayment2(token, map), observer);
    }
}
