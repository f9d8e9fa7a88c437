package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * The purchase dashboard's standing totals: number of suppliers, what is owed to them and their
 * opening receivables.
 */
public class PurchaseSumBean {
    private String supply;
    private String needPay;
    private String needReceive;

    public String getSupply() {
        return supply;
    }

    public String getNeedPay() {
        return needPay;
    }

    public String getNeedReceive() {
        return needReceive;
    }
}
