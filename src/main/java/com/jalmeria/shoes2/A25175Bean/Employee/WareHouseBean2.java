/*
 * A mutable id-and-name pair: both fields have setters, so instances can be built in code as well
 * as filled from data.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;

/**
 * A warehouse: id and name.
 */
public class WareHouseBean2 implements Serializable {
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
