package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * 订货量 of a period: all orders, the confirmed and the unconfirmed ones.
 */
public class OrderAmountBean {
    private AmountBean order;
    private AmountBean confirmed;
    private AmountBean noconfirmed;

    public AmountBean getOrder() {
        return order;
    }

    public AmountBean getConfirmed() {
        return confirmed;
    }

    public AmountBean getNoconfirmed() {
        return noconfirmed;
    }

    public static class AmountBean {
        private long sumUnit;

        public long getSumUnit() {
            return sumUnit;
        }
    }
}
