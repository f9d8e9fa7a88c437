package com.jalmeria.shoes2.A25175Bean.Office;

import java.util.List;

/**
 * The fee tree of a department.
 */
public class ApproveFeeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A fee; pfid is its parent's id (-1 at the top), open marks a row shown expanded.
     */
    public static class DataBean {
        private int id;
        private int pfid;
        private String name;
        private List<DataBean> children;
        private boolean open;

        public int getId() {
            return id;
        }

        public int getPfid() {
            return pfid;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getChildren() {
            return children;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
