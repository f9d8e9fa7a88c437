/*
 * Holds one page of warehouse stock rows read through getters, with specs the only field that can
 * be replaced. Its DataBean reuses MaterialProductBean.DataBean.SpecsBean for its variants, so any
 * change to that nested type changes what this class carries. DataBean itself is not Serializable,
 * although the SpecsBean items it holds are.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of material specs held in a warehouse (material/order/listProductSpecByWare), one spec per row.
 */
public class ProductListForWare {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String sid;
        private String name;
        private String number;
        private String spec1;
        private String spec2;
        private String price;
        private String amount;
        private String packing;
        /**
         * The only numeric field of a row, 0 when not filled; price and amount are text and need
         * parsing.
         */
        private int inter;
        private String sname;
        private String chandi;
        private String pinpai;
        private List<String> cateStr;
        /**
         * Typed by MaterialProductBean's nested SpecsBean, so variants from either page type can
         * be shared without conversion.
         */
        private List<MaterialProductBean.DataBean.SpecsBean> specs;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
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

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getPacking() {
            return packing;
        }

        public int getInter() {
            return inter;
        }

        public String getSname() {
            return sname;
        }

        public String getChandi() {
            return chandi;
        }

        public String getPinpai() {
            return pinpai;
        }

        public List<String> getCateStr() {
            return cateStr;
        }

        public List<MaterialProductBean.DataBean.SpecsBean> getSpecs() {
            return specs;
        }

        /**
         * Keeps the given list reference, so later changes to that list appear here, and null
         * removes the variants.
         */
        public void setSpecs(List<MaterialProductBean.DataBean.SpecsBean> specs) {
            this.specs = specs;
        }
    }
}
