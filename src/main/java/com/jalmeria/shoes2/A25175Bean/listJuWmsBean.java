/*
 * Holds one page of external warehouses: a data_count figure beside the datas list of names and
 * wms_co_id ids. data_count is a separate int, so it need not equal datas.size().
 */
package com.jalmeria.shoes2.A25175Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of JuShuiTan warehouses.
 */
public class listJuWmsBean implements Serializable {
    private int data_count;
    private List<DatasBean> datas;

    public int getData_count() {
        return data_count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean implements Serializable {
        private String name;
        private String wms_co_id;

        public String getName() {
            return name;
        }

        public String getWms_co_id() {
            return wms_co_id;
        }
    }
}
