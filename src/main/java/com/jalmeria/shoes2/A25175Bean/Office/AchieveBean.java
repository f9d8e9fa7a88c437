/*
 * Pairs a count with one list of achievement rows. total is a separate field, so it can differ
 * from data.size() when only part of the rows is held, and it reads 0 if never set. DataDTO is
 * Serializable while AchieveBean is not.
 */
package com.jalmeria.shoes2.A25175Bean.Office;

import java.io.Serializable;
import java.util.List;

/**
 * One page of achievements (performance bonuses): the total count and the rows.
 */
public class AchieveBean {
    private int total;
    private List<DataDTO> data;

    public int getTotal() {
        return total;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * An achievement of one employee for a month, settled on date.
     */
    public static class DataDTO implements Serializable {
        private String id;
        private String eid;
        private String enumber;
        private String ename;
        private String year;
        private String month;
        private String date;
        /**
         * amount, like year, month and date, is a string; arithmetic on it needs parsing, and it
         * is null when never set.
         */
        private String amount;
        private String remark;

        public String getId() {
            return id;
        }

        public String getEid() {
            return eid;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getEname() {
            return ename;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
