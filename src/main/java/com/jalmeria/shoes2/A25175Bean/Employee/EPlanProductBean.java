/*
 * Stores one product line as a row of a greenDAO table. It is a reduced form of the other product
 * rows, with no price, normal, stock or not-sent fields: only a key, identifying and display
 * strings, five int quantities, a remark and an isCheck flag. Each field has a plain getter and
 * setter, and greenDAO turns each field into a column, so changing the set of fields changes the
 * table's columns.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table EPLAN_PRODUCT_BEAN).
 */
@Entity
public class EPlanProductBean {
    /**
     * key is a nullable Long. A row inserted with a null key gets the next autoincrement id from
     * SQLite, and greenDAO writes that id back into this object.
     */
    @Id(autoincrement = true)
    private Long key;
    private String pid;
    private String spid;
    private String name;
    private String number;
    private String spec;
    private String img;
    private String color;
    private String size;
    /**
     * amount, part, shuang, unit and punit are primitive ints, so an unset value is stored as 0,
     * the same as a real zero, and no range is checked.
     */
    private int amount;
    private int part;
    private int shuang;
    private int unit;
    private int punit;
    private String remark;
    private boolean isCheck;

    /**
     * Leaves key and all strings null, all ints 0 and isCheck false until the setters are called.
     */
    public EPlanProductBean() {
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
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
