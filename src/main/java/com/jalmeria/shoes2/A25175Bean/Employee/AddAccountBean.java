/*
 * Holds one row of an income or expense batch while it is entered; every field has a setter, so
 * the form fills it piece by piece. The account, category and supplier are each kept as an id next
 * to a display name: the id can be sent and the name shown.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * One row of a batch of finance income/expense records being entered.
 */
public class AddAccountBean {
    /**
     * type is the only int field. The rest are strings, so an amount stays exactly as typed until
     * it is parsed.
     */
    private int type;
    private String date;
    private String amount;
    private String accountid;
    private String accountname;
    private String category;
    private String categoryname;
    private String remark;
    /**
     * supply and supplyName are an id and a name pair, like accountid and accountname; the two are
     * set separately and must change together.
     */
    private String supply;
    private String supplyName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public void setSupplyName(String supplyName) {
        this.supplyName = supplyName;
    }
}
