package com.jalmeria.shoes2.A25175Bean.Customer;

/**
 * An uploaded image and the id the server gave it.
 */
public class ImageBean {
    private String id;

    public String getId() {
        return id;
    }
}
