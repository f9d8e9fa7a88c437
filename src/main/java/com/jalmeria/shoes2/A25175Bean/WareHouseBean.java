/*
 * Holds a warehouse directory being edited. Every field has a setter, so other code can build one
 * from input and fill detail with positions. Ids are strings, unlike the int ids in
 * WareDDetailBean.
 */
package com.jalmeria.shoes2.A25175Bean;

import java.util.List;

/**
 * A warehouse directory with its positions (detail), as edited on the add-warehouse screen.
 */
public class WareHouseBean {
    private String id;
    private String name;
    /**
     * detail stays null until setDetail is called, so add positions only after a list has been
     * set.
     */
    private List<DetailBean> detail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * A position of the directory.
     */
    public static class DetailBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
