/*
 * Stores one product line as a row of its own greenDAO table. It has the same fields and accessors
 * as ELocalProductBean except open, which is absent here. It also implements Serializable, so a
 * row object can be written out whole, key included. The two classes are separate types backed by
 * separate tables, so moving a row from one to the other means copying field by field and
 * inserting it again.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table ELOCAL_PRODUCT_BEAN2).
 */
@Entity
public class ELocalProductBean2 implements Serializable {
    /**
     * key is a nullable Long. A row inserted with a null key receives the next autoincrement id
     * from SQLite, which greenDAO then writes back into this object, so a copy of a stored row
     * keeps its old key unless setKey(null) is called.
     */
    @Id(autoincrement = true)
    private Long key;
    private String pid;
    private String spid;
    private String name;
    private String number;
    private String spec;
    private int normal;
    private String img;
    private String color;
    private String size;
    /**
     * price is text beside int quantities, so a caller computing money from a row must parse it
     * first, and a null price fails that parse.
     */
    private String price;
    /**
     * All quantity and stock fields are primitive ints, so an unset value is stored as 0, the same
     * as a real zero.
     */
    private int amount;
    private int part;
    private int shuang;
    private int unit;
    private int punit;
    private int stock;
    private int stockAmount;
    private int stockParts;
    private int notSendAmount;
    private int notSendParts;
    private int notSendUnit;
    private String remark;
    private boolean isCheck;

    /**
     * Leaves every field at its default, with key null until the row is inserted or a key is set
     * by hand.
     */
    public ELocalProductBean2() {
    }

    /**
     * Returns null while the object has not been inserted and has no key set.
     */
    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPart() {
        return part;
    }

    public void setPart(int part) {
        this.part = part;
    }

    public int getShuang() {
        return shuang;
    }

    public void setShuang(int shuang) {
        this.shuang = shuang;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getPunit() {
        return punit;
    }

    public void setPunit(int punit) {
        this.punit = punit;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(int stockAmount) {
        this.stockAmount = stockAmount;
    }

    public int getStockParts() {
        return stockParts;
    }

    public void setStockParts(int stockParts) {
        this.stockParts = stockParts;
    }

    public int getNotSendAmount() {
        return notSendAmount;
    }

    public void setNotSendAmount(int notSendAmount) {
        this.notSendAmount = notSendAmount;
    }

    public int getNotSendParts() {
        return notSendParts;
    }

    public void setNotSendParts(int notSendParts) {
        this.notSendParts = notSendParts;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public void setNotSendUnit(int notSendUnit) {
        this.notSendUnit = notSendUnit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
