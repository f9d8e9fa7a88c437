/*
 * Stores one colour/size line of a production plan in the local greenDAO database: a database key
 * sits beside the product ids, colour, size and planned total unit. Every field has a setter, so
 * rows can be built field by field, for example from a PlanDetailBean detail.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table EPLAN_DETAIL_BEAN).
 */
@Entity
public class EPlanDetailBean {
    /**
     * greenDAO assigns the key on insert when it is null; if a key is already set, insert uses
     * that row id.
     */
    @Id(autoincrement = true)
    private Long key;
    private String pid;
    private String spid;
    private String color;
    private String size;
    /**
     * A primitive int, so a new row holds 0 until setTotalUnit is called.
     */
    private int totalUnit;

    /**
     * greenDAO needs this no-argument constructor to build the rows it reads back.
     */
    public EPlanDetailBean() {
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

    public int getTotalUnit() {
        return totalUnit;
    }

    public void setTotalUnit(int totalUnit) {
        this.totalUnit = totalUnit;
    }
}
