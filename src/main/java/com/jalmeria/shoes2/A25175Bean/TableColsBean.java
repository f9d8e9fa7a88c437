package com.jalmeria.shoes2.A25175Bean;

import java.util.List;

/**
 * The columns chosen for a table; each column's prop names a field.
 */
public class TableColsBean {
    private List<ColsBean> cols;

    public List<ColsBean> getCols() {
        return cols;
    }

    public static class ColsBean {
        private String prop;

        public String getProp() {
            return prop;
        }
    }
}
