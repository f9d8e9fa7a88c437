/*
 * Holds one page of per-customer order sums. The outer object carries the page-wide figures and
 * the row list. Each DataBean row carries one customer's cid, cname and cnumber, with amount,
 * parts and unit sums split into all, sent and not-sent. There are only getters and no
 * constructor, so every field keeps its Java default (0 or null) unless something writes the
 * private fields directly, as reflection or deserialization does. DataBean is Serializable but the
 * outer class is not, so a single row can go through Java serialization while the whole page
 * cannot.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order statistic grouped by customer, with the totals of all matching rows.
 * A row's detail holds the ids of the order lines it sums.
 */
public class OrderByCustomerBean2 {
    private int total;
    /**
     * Kept as text while the other sums are int, so arithmetic on it needs parsing first; unset it
     * reads null rather than 0.
     */
    private String sumPrice;
    private int sumAmount;
    private int sumParts;
    private int sumUnit;
    private List<DataBean> data;

    /**
     * Returns the stored field, not the size of data, so it can differ from the number of rows
     * held in this page.
     */
    public int getTotal() {
        return total;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public int getSumAmount() {
        return sumAmount;
    }

    public int getSumParts() {
        return sumParts;
    }

    public int getSumUnit() {
        return sumUnit;
    }

    /**
     * Returns the held list itself, so changes made through it change this object; null if never
     * filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String cid;
        private String cname;
        private String cnumber;
        private int sumAmount;
        private int sumParts;
        private int sumUnit;
        private int sumSendedAmount;
        private int sumSendedParts;
        private int sumSendedUnit;
        private int sumNotSendAmount;
        private int sumNotSendParts;
        private int sumNotSendUnit;
        private String sumPrice;
        /**
         * List does not extend Serializable, so serializing a row also needs the list object
         * stored here to be serializable.
         */
        private List<String> detail;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getCnumber() {
            return cnumber;
        }

        public int getSumAmount() {
            return sumAmount;
        }

        public int getSumParts() {
            return sumParts;
        }

        public int getSumUnit() {
            return sumUnit;
        }

        public int getSumSendedAmount() {
            return sumSendedAmount;
        }

        public int getSumSendedParts() {
            return sumSendedParts;
        }

        public int getSumSendedUnit() {
            return sumSendedUnit;
        }

        public int getSumNotSendAmount() {
            return sumNotSendAmount;
        }

        public int getSumNotSendParts() {
            return sumNotSendParts;
        }

        public int getSumNotSendUnit() {
            return sumNotSendUnit;
        }

        public String getSumPrice() {
            return sumPrice;
        }

        public List<String> getDetail() {
            return detail;
        }
    }
}
