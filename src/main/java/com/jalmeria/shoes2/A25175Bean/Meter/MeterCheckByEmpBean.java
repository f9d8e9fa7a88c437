/*
 * Holds a reply of per-employee, per-process rows plus one grand-total object. Neither the outer
 * class nor SumBean has setters or constructors, so their private fields keep Java defaults (null
 * lists, 0 counts) unless something sets them reflectively. Only ArrayBean is Serializable, which
 * works on its own because a static nested class carries no reference to an outer instance.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.io.Serializable;
import java.util.List;

/**
 * Scan record totals grouped by employee and process, with the grand totals.
 */
public class MeterCheckByEmpBean {
    /**
     * getArray returns this list itself, not a copy, so callers that sort or filter it change the
     * bean's contents.
     */
    private List<ArrayBean> array;
    private SumBean sum;

    public List<ArrayBean> getArray() {
        return array;
    }

    public SumBean getSum() {
        return sum;
    }

    public static class ArrayBean implements Serializable {
        private String eid;
        private String enumber;
        private String ename;
        private String prid;
        private String prname;
        private int unitSum;
        private int amount;
        private int parts;
        private String sumPrice1;
        /**
         * sumPrice2 has no counterpart in SumBean, which keeps only sumPrice1.
         */
        private String sumPrice2;

        public String getEid() {
            return eid;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getEname() {
            return ename;
        }

        public String getPrid() {
            return prid;
        }

        public String getPrname() {
            return prname;
        }

        public int getUnitSum() {
            return unitSum;
        }

        public int getAmount() {
            return amount;
        }

        public int getParts() {
            return parts;
        }

        public String getSumPrice1() {
            return sumPrice1;
        }

        public String getSumPrice2() {
            return sumPrice2;
        }
    }

    public static class SumBean {
        private int sumAmount;
        private int sumUnit;
        private int sumParts;
        private String sumPrice1;

        public int getSumAmount() {
            return sumAmount;
        }

        public int getSumUnit() {
            return sumUnit;
        }

        public int getSumParts() {
            return sumParts;
        }

        public String getSumPrice1() {
            return sumPrice1;
        }
    }
}
