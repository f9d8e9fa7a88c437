/*
 * Holds a list of posts, each with a text id and name, read through getters only.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * The posts (job positions).
 */
public class PostBean {
    /**
     * Returns null if never filled; otherwise it is the same list object, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A post: id and name.
     */
    public static class DataBean {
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
