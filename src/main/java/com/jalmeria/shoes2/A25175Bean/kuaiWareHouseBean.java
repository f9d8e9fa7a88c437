/*
 * Holds one external warehouse by its externalCode and name, both text and read-only.
 */
package com.jalmeria.shoes2.A25175Bean;

/**
 * A KuaiMai warehouse, from kuai/listWarehouse.
 */
public class kuaiWareHouseBean {
    private String externalCode;
    private String name;

    public String getExternalCode() {
        return externalCode;
    }

    public String getName() {
        return name;
    }
}
