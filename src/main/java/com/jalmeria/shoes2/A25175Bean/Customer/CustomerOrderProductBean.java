/*
 * Holds one page of per-customer product rows from an order report, with totals. Each row names a
 * customer and a product by name and number, a color and a size. It then gives three Amount and
 * Unit pairs, for ordered, stocked-in and stocked-out quantities.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.util.List;

/**
 * One page of ordered products per customer, with order, stock-in and stock-out totals.
 */
public class CustomerOrderProductBean {
    /**
     * Row count over every page, whereas data holds only this page's rows.
     */
    private int total;
    private List<DataBean> data;
    private SumDataBean sumData;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public SumDataBean getSumData() {
        return sumData;
    }

    /**
     * One customer, product, color and size combination. Every figure is an int, so a value
     * missing from the data reads as 0 rather than null.
     */
    public static class DataBean {
        private String cname;
        private String cnumber;
        private String pname;
        private String pnumber;
        private String color;
        private String size;
        private int orderAmount;
        private int orderUnit;
        private int stkInAmount;
        private int stkInUnit;
        private int stkOutAmount;
        private int stkOutUnit;

        public String getCname() {
            return cname;
        }

        public String getCnumber() {
            return cnumber;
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

        public int getOrderAmount() {
            return orderAmount;
        }

        public int getOrderUnit() {
            return orderUnit;
        }

        public int getStkInAmount() {
            return stkInAmount;
        }

        public int getStkInUnit() {
            return stkInUnit;
        }

        public int getStkOutAmount() {
            return stkOutAmount;
        }

        public int getStkOutUnit() {
            return stkOutUnit;
        }
    }

    /**
     * Totals for the whole report. The order, stock-in and stock-out Sum pairs mirror the row
     * fields by name.
     */
    public static class SumDataBean {
        private int sumOrderAmount;
        private int sumOrderUnit;
        private int sumStkInAmount;
        private int sumStkInUnit;
        private int sumStkOutAmount;
        private int sumStkOutUnit;
        /**
         * The StkAll pairs have no field in a row, so they cannot be rebuilt by adding up data;
         * they are only read as sent.
         */
        private int sumStkAllInAmount;
        private int sumStkAllInUnit;
        private int sumStkAllOutAmount;
        private int sumStkAllOutUnit;

        public int getSumOrderAmount() {
            return sumOrderAmount;
        }

        public int getSumOrderUnit() {
            return sumOrderUnit;
        }

        public int getSumStkInAmount() {
            return sumStkInAmount;
        }

        public int getSumStkInUnit() {
            return sumStkInUnit;
        }

        public int getSumStkOutAmount() {
            return sumStkOutAmount;
        }

        public int getSumStkOutUnit() {
            return sumStkOutUnit;
        }

        public int getSumStkAllInAmount() {
            return sumStkAllInAmount;
        }

        public int getSumStkAllInUnit() {
            return sumStkAllInUnit;
        }

        public int getSumStkAllOutAmount() {
            return sumStkAllOutAmount;
        }

        public int getSumStkAllOutUnit() {
            return sumStkAllOutUnit;
        }
    }
}
