/*
 * Holds one row of a customer payment batch as it is entered, with a setter for each field. The
 * customer and the account are each kept as an id with its name. amount, back and free are
 * separate strings, so one row can record collected, refunded and waived sums together.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * One row of a batch of customer payments being entered: collected (amount), refunded
 * (back) and waived (free) money.
 */
public class AddCustomerAccountBean {
    private String cid;
    private String cname;
    private String date;
    /**
     * The money fields stay as text, and an empty field differs from "0", so any totals must parse
     * each one first.
     */
    private String amount;
    private String back;
    private String free;
    private String accountid;
    private String accountname;
    private String remark;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
