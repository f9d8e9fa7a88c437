/*
 * Holds one page of per-customer rows of sent products, with totals. Each row names a customer and
 * a product by name and number, a color and a size. It then gives Amount and Unit pairs for the
 * quantity sent, stocked in and stocked out.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.util.List;

/**
 * One page of sent products per customer, with send, stock-in and stock-out totals.
 */
public class CustomerSendProductBean {
    /**
     * Counts the rows over all pages; data carries only the current page, so its size can be
     * smaller.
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
     * One row per customer, product, color and size. The six figures are ints, so a figure absent
     * from the data reads as 0.
     */
    public static class DataBean {
        private String cname;
        private String cnumber;
        private String pname;
        private String pnumber;
        private String color;
        private String size;
        private int sendAmount;
        private int sendUnit;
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

        public int getSendAmount() {
            return sendAmount;
        }

        public int getSendUnit() {
            return sendUnit;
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
     * Totals for the whole report. The send, stock-in and stock-out Sum pairs share names with the
     * row fields.
     */
    public static class SumDataBean {
        private int sumSendAmount;
        private int sumSendUnit;
        private int sumStkInAmount;
        private int sumStkInUnit;
        private int sumStkOutAmount;
        private int sumStkOutUnit;
        /**
         * The StkAll pairs have no matching row field, so summing data cannot reproduce them; they
         * come only from the server.
         */
        private int sumStkAllInAmount;
        private int sumStkAllInUnit;
        private int sumStkAllOutAmount;
        private int sumStkAllOutUnit;

        public int getSumSendAmount() {
            return sumSendAmount;
        }

        public int getSumSendUnit() {
            return sumSendUnit;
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
