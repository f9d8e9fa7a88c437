/*
 * Holds one page of fee records. The outer bean has a total, a text sumAmount and the rows. Each
 * DataBean row carries id, date, cid, cname, a text amount, title and remark. There are getters
 * only, so values exist only if written directly, and neither class is Serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * One page of customers' other fees with the total amount.
 */
public class OtherFeeBean {
    private int total;
    /**
     * Text rather than a number: parse it before arithmetic, and expect null if never filled.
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
        private String cid;
        private String cname;
        /**
         * Each row's amount is also text and needs parsing to be added to others.
         */
        private String amount;
        private String title;
        private String remark;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }
    }
}
