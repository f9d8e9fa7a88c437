/*
 * Holds one page of piecework scan records with text sums of unit, amount, parts and price. Each
 * DataBean row carries ids, product attributes, colour, size, packing, basePack, two text prices
 * and int punit and unit. Both classes are Serializable and read-only through getters.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * One page of piecework scan records with their totals.
 */
public class ScanMeterRecordBean implements Serializable {
    /**
     * Stored separately from data, so it need not match the page's row count.
     */
    private int total;
    private List<DataBean> data;
    /**
     * Unlike the int sums in the order statistic beans, these sums are text: parse before
     * arithmetic and expect null when unset.
     */
    private String sumUnit;
    private String sumAmount;
    private String sumParts;
    private String sumPrice;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getSumUnit() {
        return sumUnit;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getSumParts() {
        return sumParts;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String pid;
        private String spid;
        private String pname;
        private String pnumber;
        private String color;
        private String size;
        private String packing;
        private String basePack;
        /**
         * Both prices are kept as text, so each needs parsing before it is used in any
         * calculation.
         */
        private String price1;
        private String price2;
        /**
         * Int fields read 0 when unset, so a missing count looks the same as a zero count.
         */
        private int punit;
        private int unit;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getSpid() {
            return spid;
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

        public String getPacking() {
            return packing;
        }

        public String getBasePack() {
            return basePack;
        }

        public String getPrice1() {
            return price1;
        }

        public String getPrice2() {
            return price2;
        }

        public int getPunit() {
            return punit;
        }

        public int getUnit() {
            return unit;
        }
    }
}
