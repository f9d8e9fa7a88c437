/*
 * Lists warehouses, each with its positions. Both levels keep string ids and names, and only
 * getters exist, so nothing can be changed after reading.
 */
package com.jalmeria.shoes2.A25175Bean;

import java.util.List;

/**
 * Warehouses with their positions, from listWarehousePosition.
 */
public class WarehouseDetailBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A warehouse and its positions.
     */
    public static class DataBean {
        private String id;
        private String name;
        /**
         * pos can be null or empty for a warehouse with no positions, so check it before
         * iterating.
         */
        private List<PosBean> pos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PosBean> getPos() {
            return pos;
        }

        /**
         * A position inside a warehouse.
         */
        public static class PosBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
