/*
 * Carries one page of order summaries plus the figures total and moneySum, all exposed only by
 * getters. Neither this class nor its DataBean is Serializable, so unlike MaterialDetailBean an
 * instance cannot go through Java serialization.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of purchase orders (material/order/listOrder) and the money total of all matching orders.
 */
public class MaterialListBean {
    private int total;
    /**
     * Text, not a number, so it must be parsed before it is compared with a sum of the rows' money
     * values.
     */
    private String moneySum;
    /**
     * Returned as the same list object, not a copy; null when never filled.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String number;
        private String supplyName;
        private String wname;
        private String date;
        private String money;
        private String ename;
        /**
         * A primitive int that defaults to 0 when absent, so a state of 0 cannot be told apart
         * from a missing value.
         */
        private int state;
        private String remark;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getWname() {
            return wname;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public String getEname() {
            return ename;
        }

        public int getState() {
            return state;
        }

        public String getRemark() {
            return remark;
        }
    }
}
