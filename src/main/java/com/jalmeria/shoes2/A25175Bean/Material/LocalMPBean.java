/*
 * Persists one material line as a greenDAO row: the key, text fields (ids, name, number, two
 * specs, price, packing, remark), a float quantity, an int and a check flag; every field is a
 * column, so renaming one changes the schema.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table LOCAL_MPBEAN).
 */
@Entity
public class LocalMPBean {
    /**
     * Leave key null when inserting so SQLite assigns it; autoincrement keeps deleted keys from
     * being reused.
     */
    @Id(autoincrement = true)
    private Long key;
    private String pid;
    private String spid;
    private String name;
    private String number;
    private String spec1;
    private String spec2;
    /**
     * Price is text while unit is a float, so a line amount needs price parsed first, and the
     * result carries float rounding.
     */
    private String price;
    /**
     * float holds about seven significant digits: adding 0.1f ten times yields 1.0000001, not 1.0,
     * so compare or display with rounding.
     */
    private float unit;
    private String remark;
    private int inter;
    private String packing;
    /**
     * Stored as a 0 or 1 integer column; the getter getIsCheck follows the field name.
     */
    private boolean isCheck;

    public LocalMPBean() {
    }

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

    public String getSpec1() {
        return spec1;
    }

    public void setSpec1(String spec1) {
        this.spec1 = spec1;
    }

    public String getSpec2() {
        return spec2;
    }

    public void setSpec2(String spec2) {
        this.spec2 = spec2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getUnit() {
        return unit;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getInter() {
        return inter;
    }

    public void setInter(int inter) {
        this.inter = inter;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
