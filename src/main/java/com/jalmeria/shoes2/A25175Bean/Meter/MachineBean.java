/*
 * Holds a list of id and name pairs read through getters, with no count field.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * The company's machine positions.
 */
public class MachineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it is 0 when not filled, unlike the text ids of the other beans here.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
