package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * One process of the company's process list.
 */
public class ProcessBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
