/*
 * Holds three independent string lists offered as choices (label, color and size). Being
 * Serializable, they can be passed as one value.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import java.io.Serializable;
import java.util.List;

/**
 * The labels, colours and sizes set for products.
 */
public class ProductLableBean implements Serializable {
    private List<String> label;
    private List<String> color;
    private List<String> size;

    public List<String> getLabel() {
        return label;
    }

    public List<String> getColor() {
        return color;
    }

    public List<String> getSize() {
        return size;
    }
}
