/*
 * Holds one scan record with every field as text, including the unit count. Only unit and note
 * have setters, so they are the only values other code can change after reading. The id, names and
 * date stay read-only.
 */
package com.jalmeria.shoes2.A25175Bean;

import java.io.Serializable;

/**
 * A record of one scan: the product, colour and size scanned, its pairs, note and date.
 */
public class ScanRecordBean implements Serializable {
    private String id;
    private String pname;
    private String color;
    private String size;
    /**
     * unit is text, so parse it before adding up pairs, and guard against empty input.
     */
    private String unit;
    private String note;
    private String date;

    public String getId() {
        return id;
    }

    public String getPname() {
        return pname;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }
}
