/*
 * Holds the list of records returned when a product process scan is confirmed. Each DataBean row
 * carries text id, product, colour, size, mixNumber and siNumber fields and an int unit. The beans
 * are read-only through getters, with defaults until fields are written directly.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * Records created by confirming a product process scan.
 */
public class ScanMeterConfirmBean2 {
    /**
     * Returned as the held list itself; null if never filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String pname;
        private String pnumber;
        private String cname;
        private String color;
        private String size;
        /**
         * An int here but text in ScanMeterBean, so moving values between the two needs a
         * conversion.
         */
        private int unit;
        private String mixNumber;
        private String siNumber;

        public String getId() {
            return id;
        }

        public String getPname() {
            return pname;
        }

        public String getPnumber() {
            return pnumber;
        }

        public String getCname() {
            return cname;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public int getUnit() {
            return unit;
        }

        public String getMixNumber() {
            return mixNumber;
        }

        public String getSiNumber() {
            return siNumber;
        }
    }
}
