package com.jalmeria.shoes2.A25175Bean.Customer;

/**
 * Stored option lists, each comma separated: customer trades and customer sources.
 */
public class DataStorageBean {
    private String customerhangye;
    private String customerlaiyuan;

    public String getCustomerhangye() {
        return customerhangye;
    }

    public String getCustomerlaiyuan() {
        return customerlaiyuan;
    }
}
