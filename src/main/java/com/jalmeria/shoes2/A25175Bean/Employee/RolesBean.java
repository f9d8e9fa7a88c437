package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A role: id and name.
 */
public class RolesBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
