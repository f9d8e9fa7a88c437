/*
 * Holds one page of finance records. The outer bean carries the total, a text sumAmount and the
 * row list. Each DataBean row carries id, date, an int type, a text amount, supply, supplyName and
 * remark. Nothing here is Serializable, and with only getters, fields stay at defaults unless
 * written directly.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * One page of finance income/expense records with the total amount.
 */
public class OtherAccountBean {
    private int total;
    /**
     * Text, so parse before arithmetic; null when unset.
     */
    private String sumAmount;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String date;
        /**
         * An int, so an unset type reads 0.
         */
        private int type;
        private String amount;
        private String supply;
        private String supplyName;
        private String remark;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getSupply() {
            return supply;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getRemark() {
            return remark;
        }
    }
}
