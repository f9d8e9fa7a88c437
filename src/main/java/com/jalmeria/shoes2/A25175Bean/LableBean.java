package com.jalmeria.shoes2.A25175Bean;

import java.io.Serializable;

/**
 * A printable column: its name and column key.
 */
public class LableBean implements Serializable {
    private String name;
    private String column;

    public String getName() {
        return name;
    }

    public String getColumn() {
        return column;
    }
}
