/*
 * Carries one summary result as a single SumBean of totals plus a list of ListBean rows, the same
 * total-and-rows shape as StockDetailBean under different field names. Callers fill it with
 * setters and read it with getters; nothing is computed, validated or cross-checked, so this code
 * does not tie the totals to the rows. Unset int fields read as 0 and unset String or List fields
 * read as null.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * A new instance holds null for both sum and list, so reading getSum() or looping over getList()
 * before they are set throws NullPointerException.
 */
public class SumRecordBean {

    private SumBean sum;
    private List<ListBean> list;

    public SumBean getSum() {
        return sum;
    }

    public void setSum(SumBean sum) {
        this.sum = sum;
    }

    /**
     * Returns the stored list itself, so edits made through the returned list change this bean.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list are
     * visible here; null is accepted.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class SumBean {

        /**
         * int totals default to 0 and wrap silently past 2147483647, so a sum that large would
         * read as negative.
         */
        private int suminparts;
        private int sumeditamount;
        private int suminamount;
        private int sumoutamount;
        private int sumeditparts;
        private int sumin;
        private int sumoutparts;
        /**
         * Price totals are Strings kept apart from the int totals; adding or comparing them needs
         * parsing, e.g. new BigDecimal(getSumpricein()), which throws on null or non-numeric text.
         */
        private String sumpricein;
        private String sumpriceout;
        private int sumout;
        private int sumedit;
        private String sumpriceedit;

        public int getSuminparts() {
            return suminparts;
        }

        public void setSuminparts(int suminparts) {
            this.suminparts = suminparts;
        }

        public int getSumeditamount() {
            return sumeditamount;
        }

        public void setSumeditamount(int sumeditamount) {
            this.sumeditamount = sumeditamount;
        }

        public int getSuminamount() {
            return suminamount;
        }

        public void setSuminamount(int suminamount) {
            this.suminamount = suminamount;
        }

        public int getSumoutamount() {
            return sumoutamount;
        }

        public void setSumoutamount(int sumoutamount) {
            this.sumoutamount = sumoutamount;
        }

        public int getSumeditparts() {
            return sumeditparts;
        }

        public void setSumeditparts(int sumeditparts) {
            this.sumeditparts = sumeditparts;
        }

        public int getSumin() {
            return sumin;
        }

        public void setSumin(int sumin) {
            this.sumin = sumin;
        }

        public int getSumoutparts() {
            return sumoutparts;
        }

        public void setSumoutparts(int sumoutparts) {
            this.sumoutparts = sumoutparts;
        }

        public String getSumpricein() {
            return sumpricein;
        }

        public void setSumpricein(String sumpricein) {
            this.sumpricein = sumpricein;
        }

        public String getSumpriceout() {
            return sumpriceout;
        }

        public void setSumpriceout(String sumpriceout) {
            this.sumpriceout = sumpriceout;
        }

        public int getSumout() {
            return sumout;
        }

        public void setSumout(int sumout) {
            this.sumout = sumout;
        }

        public int getSumedit() {
            return sumedit;
        }

        public void setSumedit(int sumedit) {
            this.sumedit = sumedit;
        }

        public String getSumpriceedit() {
            return sumpriceedit;
        }

        public void setSumpriceedit(String sumpriceedit) {
            this.sumpriceedit = sumpriceedit;
        }
    }

    /**
     * Same simple name as StockDetailBean.ListBean in this package, so references need the outer
     * class name to avoid mixing the two row types.
     */
    public static class ListBean {

        private String color;
        private int edit;
        private int editamount;
        /**
         * editmoney, inmoney and outmoney are separate String fields; setting one never updates
         * another or price.
         */
        private String editmoney;
        private int editparts;
        private String enames;
        /**
         * A field named in is legal Java because in is not a keyword, and its accessors getIn and
         * setIn give the bean property in.
         */
        private int in;
        private int inamount;
        private String inmoney;
        private int inparts;
        private int out;
        private int outamount;
        private String outmoney;
        private int outparts;
        private String packword;
        /**
         * pid, spid and wid are int here but String in StockDetailBean.ListBean, so moving values
         * between the row types needs Integer.parseInt one way and String.valueOf the other, and
         * an unset id here reads as 0 rather than null.
         */
        private int pid;
        private String pname;
        private String pnumber;
        /**
         * price is text, so per-row arithmetic needs parsing; for example new
         * BigDecimal("3.50").multiply(BigDecimal.valueOf(4)) gives 14.00, while a null price
         * throws before any math.
         */
        private String price;
        private int punit;
        private String size;
        private int spid;
        private int unit;
        private int wid;
        private String wname;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getEdit() {
            return edit;
        }

        public void setEdit(int edit) {
            this.edit = edit;
        }

        public int getEditamount() {
            return editamount;
        }

        public void setEditamount(int editamount) {
            this.editamount = editamount;
        }

        public String getEditmoney() {
            return editmoney;
        }

        public void setEditmoney(String editmoney) {
            this.editmoney = editmoney;
        }

        public int getEditparts() {
            return editparts;
        }

        public void setEditparts(int editparts) {
            this.editparts = editparts;
        }

        public String getEnames() {
            return enames;
        }

        public void setEnames(String enames) {
            this.enames = enames;
        }

        public int getIn() {
            return in;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public int getInamount() {
            return inamount;
        }

        public void setInamount(int inamount) {
            this.inamount = inamount;
        }

        public String getInmoney() {
            return inmoney;
        }

        public void setInmoney(String inmoney) {
            this.inmoney = inmoney;
        }

        public int getInparts() {
            return inparts;
        }

        public void setInparts(int inparts) {
            this.inparts = inparts;
        }

        public int getOut() {
            return out;
        }

        public void setOut(int out) {
            this.out = out;
        }

        public int getOutamount() {
            return outamount;
        }

        public void setOutamount(int outamount) {
            this.outamount = outamount;
        }

        public String getOutmoney() {
            return outmoney;
        }

        public void setOutmoney(String outmoney) {
            this.outmoney = outmoney;
        }

        public int getOutparts() {
            return outparts;
        }

        public void setOutparts(int outparts) {
            this.outparts = outparts;
        }

        public String getPackword() {
            return packword;
        }

        public void setPackword(String packword) {
            this.packword = packword;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPnumber() {
            return pnumber;
        }

        public void setPnumber(String pnumber) {
            this.pnumber = pnumber;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPunit() {
            return punit;
        }

        public void setPunit(int punit) {
            this.punit = punit;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getSpid() {
            return spid;
        }

        public void setSpid(int spid) {
            this.spid = spid;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public int getWid() {
            return wid;
        }

        public void setWid(int wid) {
            this.wid = wid;
        }

        public String getWname() {
            return wname;
        }

        public void setWname(String wname) {
            this.wname = wname;
        }
    }
}
