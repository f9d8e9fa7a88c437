package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * The purchase dashboard's figures of one period: purchase orders (all, checked, rejected),
 * returns (count, money), and material stock in and out (money, amount, movements).
 */
public class PurchaseInfoBean {
    private int purchase;
    private int pass;
    private int fail;
    private int orderReturn;
    private String orderReturnAmount;
    private String inPurchase;
    private String i_amount;
    private int i_count;
    private String outPurchase;
    private String o_amount;
    private int o_count;

    public int getPurchase() {
        return purchase;
    }

    public int getPass() {
        return pass;
    }

    public int getFail() {
        return fail;
    }

    public int getOrderReturn() {
        return orderReturn;
    }

    public String getOrderReturnAmount() {
        return orderReturnAmount;
    }

    public String getInPurchase() {
        return inPurchase;
    }

    public String getI_amount() {
        return i_amount;
    }

    public int getI_count() {
        return i_count;
    }

    public String getOutPurchase() {
        return outPurchase;
    }

    public String getO_amount() {
        return o_amount;
    }

    public int getO_count() {
        return o_count;
    }
}
