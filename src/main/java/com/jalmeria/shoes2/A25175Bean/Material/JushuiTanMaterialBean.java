/*
 * Maps a three-level reply: the page holds orders (DatasBean), and each order holds its item lines
 * (ItemsBean); every level exposes getters only, so a filled object is read, not edited.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of Jushuitan purchase orders (jushuitan/listJuPurchase), named as Jushuitan names them.
 */
public class JushuiTanMaterialBean {
    /**
     * A separate int; nothing here ties it to datas.size().
     */
    private int data_count;
    private List<DatasBean> datas;

    public int getData_count() {
        return data_count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One purchase order; po_date and status stay as raw text, so sorting by date or testing
     * status compares strings.
     */
    public static class DatasBean {
        private String po_id;
        private String so_id;
        private String po_date;
        private String status;
        private String supplier_id;
        private String seller;
        private String remark;
        private List<ItemsBean> items;

        public String getPo_id() {
            return po_id;
        }

        public String getSo_id() {
            return so_id;
        }

        public String getPo_date() {
            return po_date;
        }

        public String getStatus() {
            return status;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSeller() {
            return seller;
        }

        public String getRemark() {
            return remark;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String sku_id;
            private String name;
            private String properties_value;
            /**
             * qty and price are text: parse them before arithmetic, noting that Double.parseDouble
             * throws NumberFormatException on an empty string and NullPointerException on null.
             */
            private String qty;
            private String price;

            public String getSku_id() {
                return sku_id;
            }

            public String getName() {
                return name;
            }

            public String getProperties_value() {
                return properties_value;
            }

            public String getQty() {
                return qty;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
