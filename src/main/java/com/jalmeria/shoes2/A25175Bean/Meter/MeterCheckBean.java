/*
 * Carries one employee's totals together with the per-process rows behind them, typing detail with
 * the row class nested in MeterCheckByEmpBean so a row from that reply can go into detail without
 * conversion. Unlike that reply, every field here has a setter, so an instance can be built and
 * filled in code.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.io.Serializable;
import java.util.List;

/**
 * One employee's scan totals on the meter check, with the rows they sum.
 */
public class MeterCheckBean implements Serializable {
    private String eid;
    private String enumber;
    private String ename;
    /**
     * Counts are ints and start at 0, while the two price totals are strings that start as null,
     * so they have to be parsed before any arithmetic.
     */
    private int sumUnit;
    private int sumAmount;
    /**
     * This field is named sumPart here, parts in the row type and sumParts in
     * MeterCheckByEmpBean.SumBean, so code copying between them has to map the names by hand.
     */
    private int sumPart;
    private String sumPrice1;
    private String sumPrice2;
    private List<MeterCheckByEmpBean.ArrayBean> detail;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEnumber() {
        return enumber;
    }

    public void setEnumber(String enumber) {
        this.enumber = enumber;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public int getSumUnit() {
        return sumUnit;
    }

    public void setSumUnit(int sumUnit) {
        this.sumUnit = sumUnit;
    }

    public int getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(int sumAmount) {
        this.sumAmount = sumAmount;
    }

    public int getSumPart() {
        return sumPart;
    }

    public void setSumPart(int sumPart) {
        this.sumPart = sumPart;
    }

    public String getSumPrice1() {
        return sumPrice1;
    }

    public void setSumPrice1(String sumPrice1) {
        this.sumPrice1 = sumPrice1;
    }

    public String getSumPrice2() {
        return sumPrice2;
    }

    public void setSumPrice2(String sumPrice2) {
        this.sumPrice2 = sumPrice2;
    }

    public List<MeterCheckByEmpBean.ArrayBean> getDetail() {
        return detail;
    }

    public void setDetail(List<MeterCheckByEmpBean.ArrayBean> detail) {
        this.detail = detail;
    }
}
