/*
 * Holds a warehouse record read through getters; only negative can be changed after the object is
 * filled.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * A warehouse with its directories (A25175Bean.WareHouseBean rows).
 */
public class WareHouseBean implements Serializable {
    private String id;
    private String name;
    /**
     * The element type is written in full because this class shares the simple name WareHouseBean
     * with the one in the parent package, so that class cannot be imported here.
     */
    private List<com.jalmeria.shoes2.A25175Bean.WareHouseBean> directory;
    private int negative;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<com.jalmeria.shoes2.A25175Bean.WareHouseBean> getDirectory() {
        return directory;
    }

    public int getNegative() {
        return negative;
    }

    public void setNegative(int negative) {
        this.negative = negative;
    }
}
