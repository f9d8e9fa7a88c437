package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;

/**
 * A customer in the customer list; sortLetters is the first letter of its name's pinyin.
 */
public class CustomerBean2 implements Serializable {
    private String id;
    private String cname;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
