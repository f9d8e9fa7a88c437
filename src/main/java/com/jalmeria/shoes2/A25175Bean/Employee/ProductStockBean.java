/*
 * Holds one product's stock picture. Top-level fields hold pid, pnumber, pname and pprice, and int
 * stock, in-stock, ordered, sent and not-sent figures, each as unit, amount and parts, plus a text
 * sumPrice. The detail list breaks the product down into rows by warehouse, colour and size, each
 * with its own stock, stockAmount and stockParts. Both classes are Serializable and read-only
 * through getters, so values come only from direct field writes such as deserialization.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * Stock of one product: on hand, in, ordered, sent and not yet sent, with its detail rows.
 */
public class ProductStockBean implements Serializable {
    /**
     * Held as int here while the order statistic beans keep pid as text, so matching them needs a
     * conversion.
     */
    private int pid;
    private String pnumber;
    private String pname;
    /**
     * Price and price sum are text while every count is int; parse before doing arithmetic with
     * them.
     */
    private String pprice;
    private int stock;
    private int stockAmount;
    private int stockParts;
    private int inStock;
    private int inStockAmount;
    private int inStockParts;
    private int odUnit;
    private int odAmount;
    private int odParts;
    private int sendedUnit;
    private int sendedAmount;
    private int sendedParts;
    private int notSendUnit;
    private int notSendAmount;
    private int notSendParts;
    private String sumPrice;
    /**
     * Kept as its own list, not computed into the top-level stock fields, so the two are not tied
     * together by this class.
     */
    private List<DetailBean> detail;

    public int getPid() {
        return pid;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getPname() {
        return pname;
    }

    public String getPprice() {
        return pprice;
    }

    public int getStock() {
        return stock;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public int getStockParts() {
        return stockParts;
    }

    public int getInStock() {
        return inStock;
    }

    public int getInStockAmount() {
        return inStockAmount;
    }

    public int getInStockParts() {
        return inStockParts;
    }

    public int getOdUnit() {
        return odUnit;
    }

    public int getOdAmount() {
        return odAmount;
    }

    public int getOdParts() {
        return odParts;
    }

    public int getSendedUnit() {
        return sendedUnit;
    }

    public int getSendedAmount() {
        return sendedAmount;
    }

    public int getSendedParts() {
        return sendedParts;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public int getNotSendAmount() {
        return notSendAmount;
    }

    public int getNotSendParts() {
        return notSendParts;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Stock of one colour and size in one warehouse.
     */
    public static class DetailBean implements Serializable {
        /**
         * Like the parent pid, the warehouse id here is an int, so an unset value reads 0.
         */
        private int wid;
        private String wname;
        private String color;
        private String size;
        private int stock;
        private int stockAmount;
        private int stockParts;

        public int getWid() {
            return wid;
        }

        public String getWname() {
            return wname;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public int getStock() {
            return stock;
        }

        public int getStockAmount() {
            return stockAmount;
        }

        public int getStockParts() {
            return stockParts;
        }
    }
}
