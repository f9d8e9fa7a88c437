/*
 * Holds one page of per-salesperson order sums. The outer object carries page-wide figures and the
 * row list. Each DataBean row carries eid, ename and enumber with amount, parts and unit sums
 * split into all, sent and not-sent, plus a text price sum. Only getters exist and there is no
 * constructor, so fields keep their defaults (0 or null) unless written directly by reflection or
 * deserialization. Only the row class is Serializable, so a row can be serialized on its own but
 * the page cannot.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the order statistic grouped by salesperson, with the totals of all matching rows.
 * A row's detail holds the ids of the order lines it sums.
 */
public class OrderByEmployeeBean2 {
    private int total;
    /**
     * Text unlike the int sums beside it; parse before adding or comparing, and expect null when
     * unset.
     */
    private String sumPrice;
    private int sumAmount;
    private int sumParts;
    private int sumUnit;
    private List<DataBean> data;

    /**
     * A stored value, not derived from data, so it need not equal the number of rows in this page.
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

    public List<DataBean> getData() {
        // Returns the list object held here, so edits through it are seen by every later reader of
        // this bean.
        return data;
    }

    public static class DataBean implements Serializable {
        private String eid;
        private String ename;
        private String enumber;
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
         * Because List is not itself Serializable, a row serializes only when the list placed here
         * is.
         */
        private List<String> detail;

        public String getEid() {
            return eid;
        }

        public String getEname() {
            return ename;
        }

        public String getEnumber() {
            return enumber;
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
