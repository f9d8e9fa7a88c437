package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * Payment totals of the chosen period, by position: payment, refund, income, expense.
 */
public class SumPaymentBean2 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private Float realValue;

        public Float getRealValue() {
            return realValue;
        }
    }
}
