/*
 * Holds one page of delivery lines: an int count beside a list of nested DataBean rows, all with
 * getters only. Nothing here ties count to the list's size. Unlike DeliverBean, this class does
 * not implement Serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * One page of the lines of a delivery.
 */
public class DeliverDetailBean {
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String onumber;
        private String pname;
        private String pnumber;
        private String pspec;
        private String color;
        private String size;
        /**
         * img is a list of strings, so one line may carry several image entries, an empty list, or
         * null when never filled.
         */
        private List<String> img;
        /**
         * price is a string while the quantities below are ints, so a line value worked out from
         * price and unit must parse price first. A null price makes that parsing fail.
         */
        private String price;
        private String remark;
        /**
         * punit, amount, parts and unit are primitive ints, so an unset value reads as 0, the same
         * as a real zero.
         */
        private int punit;
        private int amount;
        private int parts;
        private int unit;

        public String getId() {
            return id;
        }

        public String getOnumber() {
            return onumber;
        }

        public String getPname() {
            return pname;
        }

        public String getPnumber() {
            return pnumber;
        }

        public String getPspec() {
            return pspec;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public List<String> getImg() {
            return img;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public int getPunit() {
            return punit;
        }

        public int getAmount() {
            return amount;
        }

        public int getParts() {
            return parts;
        }

        public int getUnit() {
            return unit;
        }
    }
}
