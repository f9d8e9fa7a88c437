/*
 * Carries the signed-in customer's record as read from the server, including the token. No field
 * has a setter, so the object is only filled from data and read afterwards; showPrice is kept as a
 * string.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.io.Serializable;

/**
 * The signed-in customer's own details and token.
 */
public class CustomerInfoBean implements Serializable {
    private String id;
    private String cname;
    private String emp;
    private String img;
    private String phone;
    private String showPrice;
    private String token;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getEmp() {
        return emp;
    }

    public String getImg() {
        return img;
    }

    public String getPhone() {
        return phone;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getToken() {
        return token;
    }
}
