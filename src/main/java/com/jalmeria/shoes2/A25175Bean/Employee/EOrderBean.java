/*
 * Holds one customer's order list with four string totals, all getter-only and Serializable.
 * Writing it to an object stream succeeds only if the runtime list and each OrderBean in it are
 * serializable too.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * One customer's orders with their totals.
 */
public class EOrderBean implements Serializable {
    private List<OrderBean> orderBeanList;
    /**
     * The totals are strings, so they must be parsed before any arithmetic, and a total that was
     * never filled reads as null.
     */
    private String sumPrice;
    private String sumUnit;
    private String sumAmount;
    private String sumParts;

    public List<OrderBean> getOrderBeanList() {
        return orderBeanList;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getSumUnit() {
        return sumUnit;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getSumParts() {
        return sumParts;
    }
}
