/*
 * Holds one page of warehouses, each a DataBean of id, name, remark and sort, read only through
 * getters.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of material warehouses (material/ware/listWare).
 */
public class MaterialWareListBean {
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
        private String name;
        private String remark;
        private String sort;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * sort is text, so ordering by it compares characters: "10" sorts before "9" unless the
         * values are parsed first.
         */
        public String getSort() {
            return sort;
        }
    }
}
