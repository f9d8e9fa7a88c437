/*
 * Holds one page of stock rows, each a spec of a material with its quantity and price, plus the
 * count and sumAmount, all read only through getters. Quantities are text, so totals and row
 * amounts must be parsed before they are compared. Neither class is Serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of material specs with their stock (material/product/listProductSpec) and the total stock.
 */
public class MaterialStockBean {
    private int total;
    /**
     * Text, not a number, and kept apart from the rows' own amount values; parse both before
     * checking a page's sum against it.
     */
    private String sumAmount;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    /**
     * Returned by reference, not copied; null when not filled.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String mid;
        private String name;
        private String number;
        private String spec1;
        private String spec2;
        /**
         * Quantity and price are text; inter is the only numeric field of a row and defaults to 0
         * when not filled.
         */
        private String amount;
        private String packing;
        private String price;
        private int inter;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSpec1() {
            return spec1;
        }

        public String getSpec2() {
            return spec2;
        }

        public String getAmount() {
            return amount;
        }

        public String getPacking() {
            return packing;
        }

        public String getPrice() {
            return price;
        }

        public int getInter() {
            return inter;
        }
    }
}
