package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * Result of a piecework stock-in (mobile/process/processIn).
 */
public class ProcessInBean {
    private String id;

    public String getId() {
        return id;
    }
}
