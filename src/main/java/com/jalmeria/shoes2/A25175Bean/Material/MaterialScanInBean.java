/*
 * Holds the result of one scan as nine text fields read through getters, with no setters, lists or
 * nested types.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

/**
 * The material a scanned code stands for, as booked in or out (material/code/scanIn, scanOut).
 */
public class MaterialScanInBean {
    private String code;
    private String name;
    private String number;
    private String spec1;
    private String spec2;
    /**
     * amount is text, so a caller that adds up scanned quantities must parse it and handle null or
     * non-numeric values.
     */
    private String amount;
    private String packing;
    private String wname;
    private String date;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSpec1() {
        return spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public String getAmount() {
        return amount;
    }

    public String getPacking() {
        return packing;
    }

    public String getWname() {
        return wname;
    }

    public String getDate() {
        return date;
    }
}
