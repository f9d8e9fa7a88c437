/*
 * Models one order as a tree. The top level holds dates, state, money and totals as strings, and
 * nested classes hold the customer, contact, account, each payment and each product line. Every
 * nested class also implements Serializable, because Java serialization of an OrderBean walks into
 * those fields and would throw NotSerializableException for any object that was not serializable.
 * Only DetailBean has setters, so order lines can be filled or edited in place while the rest
 * stays read-only.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * An order with its customer, contact, account, payments and detail lines.
 */
public class OrderBean implements Serializable {
    private String id;
    private String number;
    private String cdate;
    private String date;
    private String expect;
    private String emp;
    private String empName;
    private int state;
    private String remark;
    private String invoicetype;
    /**
     * sum, freeSum, paySum and payed are separate strings with no rule linking them here. A
     * balance has to be computed by the caller after parsing each one, and a null or non-numeric
     * value is passed through unchanged.
     */
    private String sum;
    private String freeSum;
    private String paySum;
    private String payed;
    /**
     * The totals are text and are never recomputed from detail. Editing lines through the
     * DetailBean setters leaves totalUnit, totalAmount and totalParts as they were.
     */
    private String totalUnit;
    private String totalAmount;
    private String totalParts;
    private CustomerBean customer;
    private ContactBean contact;
    private AccountBean account;
    /**
     * pay and detail are returned as the held lists and are null if never assigned. Iterate them
     * only after a null check.
     */
    private List<PayBean> pay;
    private List<DetailBean> detail;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getCdate() {
        return cdate;
    }

    public String getDate() {
        return date;
    }

    public String getExpect() {
        return expect;
    }

    public String getEmp() {
        return emp;
    }

    public String getEmpName() {
        return empName;
    }

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getInvoicetype() {
        return invoicetype;
    }

    public String getSum() {
        return sum;
    }

    public String getFreeSum() {
        return freeSum;
    }

    public String getPaySum() {
        return paySum;
    }

    public String getPayed() {
        return payed;
    }

    public String getTotalUnit() {
        return totalUnit;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalParts() {
        return totalParts;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public ContactBean getContact() {
        return contact;
    }

    public AccountBean getAccount() {
        return account;
    }

    public List<PayBean> getPay() {
        return pay;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Holds only the customer's id, number and name, read through getters.
     */
    public static class CustomerBean implements Serializable {
        private String id;
        private String number;
        private String name;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The contact's district is a list of strings rather than one value. Joining it into an
     * address line is left to the caller.
     */
    public static class ContactBean implements Serializable {
        private String id;
        private String name;
        private String phone;
        private String transport;
        private String address;
        private List<String> district;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getTransport() {
            return transport;
        }

        public String getAddress() {
            return address;
        }

        public List<String> getDistrict() {
            return district;
        }
    }

    public static class AccountBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each payment carries its account as a plain id and name rather than an AccountBean, so it
     * can differ from the order's own account field.
     */
    public static class PayBean implements Serializable {
        private String id;
        /**
         * money is text, like the order totals. Summing payments means parsing each entry, and the
         * result is not checked against paySum or payed here.
         */
        private String money;
        private String date;
        private String accountId;
        private String accountName;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getDate() {
            return date;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getAccountName() {
            return accountName;
        }
    }

    /**
     * One line of the order. It is the only nested class with setters, so code can build or change
     * a line field by field.
     */
    public static class DetailBean implements Serializable {
        private String id;
        private String pid;
        private String spid;
        private String pname;
        private String pnumber;
        private String pspec;
        private String color;
        private String size;
        private String price;
        private String remark;
        /**
         * img is a list, so a line can carry several image strings or none.
         */
        private List<String> img;
        private int punit;
        private int amount;
        private int parts;
        private int unit;
        /**
         * sended is an independent count. Setting it changes neither unit nor amount nor any of
         * the not-sent getters.
         */
        private int sended;
        private int sendedAmount;
        private int sendedParts;
        /**
         * stockUnit can be set, but stockAmount and stockParts have getters only. Those two keep
         * whatever value the object was created with.
         */
        private int stockUnit;
        private String udate;
        private int stockAmount;
        private int stockParts;
        /**
         * The all-not-sent counts are read-only and are not computed from unit minus sended. They
         * hold whatever was given when the object was built.
         */
        private int allNotSendUnit;
        private int allNotSendAmount;
        private int allNotSendParts;
        /**
         * isNew starts false. Its accessors are isNew() and setNew(boolean), so the setter drops
         * the "is" prefix.
         */
        private boolean isNew;

        public String getId() {
            return id;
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

        public String getPspec() {
            return pspec;
        }

        public void setPspec(String pspec) {
            this.pspec = pspec;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }

        public int getPunit() {
            return punit;
        }

        public void setPunit(int punit) {
            this.punit = punit;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getParts() {
            return parts;
        }

        public void setParts(int parts) {
            this.parts = parts;
        }

        public int getUnit() {
            return unit;
        }

        public void setUnit(int unit) {
            this.unit = unit;
        }

        public int getSended() {
            return sended;
        }

        public void setSended(int sended) {
            this.sended = sended;
        }

        public void setSendedAmount(int sendedAmount) {
            this.sendedAmount = sendedAmount;
        }

        public void setSendedParts(int sendedParts) {
            this.sendedParts = sendedParts;
        }

        public int getStockUnit() {
            return stockUnit;
        }

        public void setStockUnit(int stockUnit) {
            this.stockUnit = stockUnit;
        }

        public void setUdate(String udate) {
            this.udate = udate;
        }

        public int getStockAmount() {
            return stockAmount;
        }

        public int getStockParts() {
            return stockParts;
        }

        public int getAllNotSendUnit() {
            return allNotSendUnit;
        }

        public int getAllNotSendAmount() {
            return allNotSendAmount;
        }

        public int getAllNotSendParts() {
            return allNotSendParts;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean isNew) {
            this.isNew = isNew;
        }
    }
}
