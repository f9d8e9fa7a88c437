/*
 * Holds an account summary as plain data: three aggregate strings and a count at the top level,
 * plus a list of DataBean rows, each a flat set of string fields. Values enter only through the
 * setters and leave through the getters, with no parsing, checking or computing in between, so any
 * arithmetic on the sums or on row amounts is done by callers after converting the strings. Both
 * classes implement Serializable, so an AccountBean with its list of rows can be serialized as one
 * object graph.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes previously serialized instances fail to deserialize.
 */
public class AccountBean implements Serializable {

    /**
     * An int, so it reads 0 both when set to zero and when never set; nothing ties it to the size
     * of data.
     */
    private int count;
    /**
     * The three sums are kept as text exactly as set; nothing checks that they match the rows in
     * data, and each stays null until set.
     */
    private String sumBack;
    private String sumFree;
    private String sumPay;
    /**
     * Null until setData is called; getData and setData pass the same list reference in and out,
     * so changes a caller makes to the list are visible through this bean.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public String getSumBack() {
        return sumBack;
    }

    public String getSumFree() {
        return sumFree;
    }

    public String getSumPay() {
        return sumPay;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSumBack(String sumBack) {
        this.sumBack = sumBack;
    }

    public void setSumFree(String sumFree) {
        this.sumFree = sumFree;
    }

    public void setSumPay(String sumPay) {
        this.sumPay = sumPay;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so rows can be built without an AccountBean instance, and Serializable because
     * serializing the outer bean also serializes every row in data.
     */
    public static class DataBean implements Serializable {

        /**
         * All seventeen row fields are strings, amounts included, and start as null, so a row
         * populated only in part returns null from the remaining getters.
         */
        private String account;
        private String accountid;
        private String accountname;
        private String backed;
        private String cid;
        private String cname;
        private String cnumber;
        private String cteator;
        private String date;
        private String free;
        private String oid;
        private String onumber;
        private String otherBack;
        private String pay;
        private String pfrom;
        private String remark;
        private String uuid;

        public String getAccount() {
            return account;
        }

        public String getAccountid() {
            return accountid;
        }

        public String getAccountname() {
            return accountname;
        }

        public String getBacked() {
            return backed;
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

        public String getCteator() {
            return cteator;
        }

        public String getDate() {
            return date;
        }

        public String getFree() {
            return free;
        }

        public String getOid() {
            return oid;
        }

        public String getOnumber() {
            return onumber;
        }

        public String getOtherBack() {
            return otherBack;
        }

        public String getPay() {
            return pay;
        }

        public String getPfrom() {
            return pfrom;
        }

        public String getRemark() {
            return remark;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public void setBacked(String backed) {
            this.backed = backed;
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

        public void setCteator(String cteator) {
            this.cteator = cteator;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setOnumber(String onumber) {
            this.onumber = onumber;
        }

        public void setOtherBack(String otherBack) {
            this.otherBack = otherBack;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPfrom(String pfrom) {
            this.pfrom = pfrom;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
