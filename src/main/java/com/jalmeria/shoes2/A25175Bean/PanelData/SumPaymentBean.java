/*
 * Holds the all-time payment totals as text, with one read-only getter per value.
 */
package com.jalmeria.shoes2.A25175Bean.PanelData;

import com.google.gson.annotations.SerializedName;

/**
 * All-time payment totals as number text: collected, returned, income and expense.
 */
public class SumPaymentBean {
    private String payment;
    /**
     * The key is "return", a Java keyword, so Gson maps it onto returnX through this annotation;
     * renaming the field keeps the mapping.
     */
    @SerializedName("return")
    private String returnX;
    private String income;
    private String expend;

    public String getPayment() {
        return payment;
    }

    public String getReturnX() {
        return returnX;
    }

    public String getIncome() {
        return income;
    }

    public String getExpend() {
        return expend;
    }
}
