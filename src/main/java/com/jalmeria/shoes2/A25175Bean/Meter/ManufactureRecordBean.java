/*
 * Holds one page of record rows together with a count and three text totals, all read only through
 * getters. Row quantities unit and failUnit are ints while sumUnit and sumFailUnit are text, so a
 * total worked out from the rows must be compared with a parsed total, not with the string.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * One page of processing records (produced and scrapped quantities) with their totals.
 */
public class ManufactureRecordBean {
    private int total;
    /**
     * Text totals that are null when not filled; parse before arithmetic, since in Java "12" + 3
     * gives the string "123", not 15.
     */
    private String sumUnit;
    private String sumFailUnit;
    private String sumPrice;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getSumUnit() {
        return sumUnit;
    }

    public String getSumFailUnit() {
        return sumFailUnit;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String pid;
        private String pname;
        private String pnumber;
        private String color;
        private String size;
        private String prid;
        private String prname;
        private String eid;
        private String ename;
        private String enumber;
        /**
         * Primitive ints, 0 when not filled; a running int sum over very many rows can overflow
         * past 2147483647.
         */
        private int unit;
        private int failUnit;
        /**
         * Text, so a value such as unit times price1 needs price1 parsed first.
         */
        private String price1;
        private String date;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public String getPnumber() {
            return pnumber;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getPrid() {
            return prid;
        }

        public String getPrname() {
            return prname;
        }

        public String getEid() {
            return eid;
        }

        public String getEname() {
            return ename;
        }

        public String getEnumber() {
            return enumber;
        }

        public int getUnit() {
            return unit;
        }

        public int getFailUnit() {
            return failUnit;
        }

        public String getPrice1() {
            return price1;
        }

        public String getDate() {
            return date;
        }
    }
}
