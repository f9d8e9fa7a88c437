/*
 * Holds one order line as read-only values: every field is private with a getter and no setter, so
 * an instance can only be filled by code that writes fields directly, such as a reflective JSON
 * mapper, and callers then only read it.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * One order line picked by id for a statistic row's detail list.
 */
public class StatisticDetailBean {
    private String odid;
    private String onumber;
    private String date;
    private String pname;
    private String pnumber;
    private String pspec;
    private String color;
    private String size;
    /**
     * Price is text while the three unit counts are ints, so any total built from price needs it
     * parsed first.
     */
    private String price;
    private int unit;
    private int sendedUnit;
    private int notSendUnit;
    private String cname;
    private String ename;

    public String getOdid() {
        return odid;
    }

    public String getOnumber() {
        return onumber;
    }

    public String getDate() {
        return date;
    }

    public String getPname() {
        return pname;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getPspec() {
        return pspec;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public int getUnit() {
        return unit;
    }

    public int getSendedUnit() {
        return sendedUnit;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }
}
