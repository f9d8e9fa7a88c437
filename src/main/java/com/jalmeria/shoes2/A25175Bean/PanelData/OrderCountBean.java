package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * Order totals of the chosen period: number of orders and their amount, the orders still to
 * confirm with their amount, and the amount of the confirmed ones.
 */
public class OrderCountBean {
    private int count;
    private String amount;
    private int uncheck;
    private String uncheckAmount;
    private String checkAmount;

    public int getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public int getUncheck() {
        return uncheck;
    }

    public String getUncheckAmount() {
        return uncheckAmount;
    }

    public String getCheckAmount() {
        return checkAmount;
    }
}
