/*
 * Several kinds of options share this one shape, and each kind fills only the fields it uses.
 * Unused strings stay null, and isdefault stays 0. Every field except isdefault has a setter, so a
 * screen can build or adjust an option locally.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;

/**
 * A named choice (account, transport, process, class, type...) with the extra fields some lists carry.
 */
public class CompanyAccountBean implements Serializable {
    private String id;
    private String name;
    private String account;
    private String address;
    /**
     * balance, money and price are held as text, so any arithmetic on them needs parsing first.
     */
    private String balance;
    private String cdate;
    private String udate;
    private String date;
    /**
     * isdefault is an int with no setter. It comes only from loaded data, and 0 is also what a
     * missing value gives.
     */
    private int isdefault;
    private String money;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getUdate() {
        return udate;
    }

    public void setUdate(String udate) {
        this.udate = udate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
