package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * Result of checking a mix code: the warehouse it carries.
 */
public class MixCodeBean {
    private String wid;
    private String wname;

    public String getWid() {
        return wid;
    }

    public String getWname() {
        return wname;
    }
}
