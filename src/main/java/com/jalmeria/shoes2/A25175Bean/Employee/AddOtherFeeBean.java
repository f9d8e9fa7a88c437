/*
 * Holds one row of a batch of customers' other fees: the customer by id and name, a date, the
 * fee's name, the amount as a string and a remark, each set as the row is filled.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * One row of a batch of customers' other fees being entered.
 */
public class AddOtherFeeBean {
    /**
     * cid and cname describe the same customer but have separate setters, so both must change when
     * a customer is picked.
     */
    private String cid;
    private String cname;
    private String date;
    private String name;
    private String amount;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
