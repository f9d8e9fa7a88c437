package com.jalmeria.shoes2.A25175Bean;

/**
 * 开放版本 (emp/login/listOpenVersion): a version a new company can register with.
 */
public class OpenVisionBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
