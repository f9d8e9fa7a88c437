package com.jalmeria.shoes2.A25175Bean.Meter;

/**
 * Record created by confirming a processing scan.
 */
public class ScanQrCodeConfirmBean {
    private String id;
    private String number;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
