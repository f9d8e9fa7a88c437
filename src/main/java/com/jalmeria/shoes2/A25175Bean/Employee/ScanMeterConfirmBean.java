package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * Record created by confirming a process of a flow-card scan.
 */
public class ScanMeterConfirmBean {
    private String id;

    public String getId() {
        return id;
    }
}
