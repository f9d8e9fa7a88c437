package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * Payment trend of the chosen period: per date label the collected payment, the
 * returned amount, other income and expense.
 */
public class PaymentInfoBean {
    private List<String> date;
    private List<String> payment;
    private List<String> returnAmount;
    private List<String> income;
    private List<String> expend;

    public List<String> getDate() {
        return date;
    }

    public List<String> getPayment() {
        return payment;
    }

    public List<String> getReturnAmount() {
        return returnAmount;
    }

    public List<String> getIncome() {
        return income;
    }

    public List<String> getExpend() {
        return expend;
    }
}
