package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * The purchase dashboard's day-by-day series of one period: purchase money, return money and the
 * money of the material stock moved in and out.
 */
public class SpreadPurchaseBean {
    private List<String> date;
    private List<String> purchase;
    private List<String> orderReturn;
    private List<String> in;
    private List<String> out;

    public List<String> getDate() {
        return date;
    }

    public List<String> getPurchase() {
        return purchase;
    }

    public List<String> getOrderReturn() {
        return orderReturn;
    }

    public List<String> getIn() {
        return in;
    }

    public List<String> getOut() {
        return out;
    }
}
