/*
 * Describes one product through id, name, number, spec and an img list, with an int existNotSend
 * figure. The class is Serializable, so a whole instance can be written out when the img list it
 * holds is serializable; fields keep defaults unless written directly.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * A product with orders not yet sent from a warehouse.
 */
public class OrderByWarehouseBean implements Serializable {
    private String id;
    private String name;
    private String number;
    private String spec;
    private List<String> img;
    /**
     * An int, so an unset value reads 0 and cannot be told apart from a real zero.
     */
    private int existNotSend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSpec() {
        return spec;
    }

    public List<String> getImg() {
        return img;
    }

    public int getExistNotSend() {
        return existNotSend;
    }
}
