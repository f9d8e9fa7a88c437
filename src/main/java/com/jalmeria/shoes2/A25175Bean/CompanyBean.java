package com.jalmeria.shoes2.A25175Bean;

/**
 * 企业信息 (mobile/login/company): the company a login code names.
 */
public class CompanyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
