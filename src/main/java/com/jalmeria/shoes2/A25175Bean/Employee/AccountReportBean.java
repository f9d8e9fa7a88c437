/*
 * Carries a report as plain data: report-wide totals on the outer bean and one DataBean per row in
 * data, each row holding its own amounts, a list of category strings and an untyped detail list.
 * Every member is a direct getter or setter over a field, with no computing, so the outer sum
 * fields are not derived from the rows here and may disagree with them. Amounts are strings, while
 * sumUnit and total on the outer bean are ints; the row class keeps sumUnit and total as strings,
 * so the same names carry different types at the two levels.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the fields, so any field change breaks
 * reading instances serialized before it.
 */
public class AccountReportBean implements Serializable {

    private String sumBeginbill;
    private String sumCancel;
    private String sumFree;
    private String sumNeedPay;
    private String sumOtherFee;
    private String sumPayed;
    private String sumTotal;
    /**
     * These two ints default to 0 when never set, so a missing value cannot be told apart from a
     * real zero; the DataBean fields with the same names are strings and default to null instead.
     */
    private int sumUnit;
    private int total;
    /**
     * Holds the caller's list reference directly; it is null until setData runs, so callers
     * iterating getData() need a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getSumBeginbill() {
        return sumBeginbill;
    }

    public String getSumCancel() {
        return sumCancel;
    }

    public String getSumFree() {
        return sumFree;
    }

    public String getSumNeedPay() {
        return sumNeedPay;
    }

    public String getSumOtherFee() {
        return sumOtherFee;
    }

    public String getSumPayed() {
        return sumPayed;
    }

    public String getSumTotal() {
        return sumTotal;
    }

    public int getSumUnit() {
        return sumUnit;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSumBeginbill(String sumBeginbill) {
        this.sumBeginbill = sumBeginbill;
    }

    public void setSumCancel(String sumCancel) {
        this.sumCancel = sumCancel;
    }

    public void setSumFree(String sumFree) {
        this.sumFree = sumFree;
    }

    public void setSumNeedPay(String sumNeedPay) {
        this.sumNeedPay = sumNeedPay;
    }

    public void setSumOtherFee(String sumOtherFee) {
        this.sumOtherFee = sumOtherFee;
    }

    public void setSumPayed(String sumPayed) {
        this.sumPayed = sumPayed;
    }

    public void setSumTotal(String sumTotal) {
        this.sumTotal = sumTotal;
    }

    public void setSumUnit(int sumUnit) {
        this.sumUnit = sumUnit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested and Serializable, so rows can be built on their own and are serialized
     * together with the outer bean's data list.
     */
    public static class DataBean implements Serializable {

        private String beginbill;
        private String cid;
        private String cname;
        private String cnumber;
        private String free;
        /**
         * Kept as a string like every other row field; nothing here interprets its value.
         */
        private String locked;
        private String money;
        private String needPay;
        private String otherBack;
        private String otherFee;
        private String pay;
        private String phone;
        private String sumCancel;
        private String sumUnit;
        private String total;
        /**
         * category is a list of strings, while detail accepts a list of any element type;
         * getDetail returns List<?>, so a caller reading its elements gets Object and must cast,
         * and cannot add anything but null through that type.
         */
        private List<String> category;
        private List<?> detail;

        public String getBeginbill() {
            return beginbill;
        }

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getCnumber() {
            return cnumber;
        }

        public String getFree() {
            return free;
        }

        public String getLocked() {
            return locked;
        }

        public String getMoney() {
            return money;
        }

        public String getNeedPay() {
            return needPay;
        }

        public String getOtherBack() {
            return otherBack;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public String getPay() {
            return pay;
        }

        public String getPhone() {
            return phone;
        }

        public String getSumCancel() {
            return sumCancel;
        }

        public String getSumUnit() {
            return sumUnit;
        }

        public String getTotal() {
            return total;
        }

        public List<String> getCategory() {
            return category;
        }

        public List<?> getDetail() {
            return detail;
        }

        public void setBeginbill(String beginbill) {
            this.beginbill = beginbill;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setCnumber(String cnumber) {
            this.cnumber = cnumber;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setLocked(String locked) {
            this.locked = locked;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public void setOtherBack(String otherBack) {
            this.otherBack = otherBack;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSumCancel(String sumCancel) {
            this.sumCancel = sumCancel;
        }

        public void setSumUnit(String sumUnit) {
            this.sumUnit = sumUnit;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public void setDetail(List<?> detail) {
            this.detail = detail;
        }
    }
}
