package com.jalmeria.shoes2.A25175Bean.Office;

import java.util.List;

/**
 * The approval templates.
 */
public class ApproveModelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A template: its type is 0 for a date range, 1 for a dated amount.
     */
    public static class DataBean {
        private int id;
        private String name;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
