/*
 * Holds one purchase document as read-only data: header fields, a list of line items (DetailBean)
 * and a list of payments (PaysBean). Nothing in this file assigns a field, since there are no
 * setters or constructors, so every value is reached only through getters. Every type here is
 * Serializable, so a whole instance, lists included, can go through Java serialization as long as
 * the runtime List objects are serializable too. Money and quantity values are kept as text and
 * must be parsed before any arithmetic.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.io.Serializable;
import java.util.List;

/**
 * A purchase order or purchase return with its lines and payments (material/order/orderDetail).
 */
public class MaterialDetailBean implements Serializable {
    private String id;
    private String number;
    private String supply;
    private String supplyName;
    private String date;
    private String remark;
    /**
     * money, freeSum and paySum are Strings, so a caller that adds or compares them must parse
     * them and handle null or non-numeric text itself.
     */
    private String money;
    private String freeSum;
    private String paySum;
    private String cid;
    private String cname;
    private String pid;
    private String pname;
    private String wid;
    private String wname;
    private String emp;
    private String ename;
    /**
     * A primitive int, so a document whose state was never filled reads as 0 rather than null, and
     * 0 cannot be told apart from a missing value.
     */
    private int state;
    /**
     * Both list getters hand back the field itself, not a copy, so adding or removing an entry
     * through the returned list changes this bean; either list is null if never filled.
     */
    private List<DetailBean> detail;
    private List<PaysBean> pays;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getSupply() {
        return supply;
    }

    public String getSupplyName() {
        return supplyName;
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public String getMoney() {
        return money;
    }

    public String getFreeSum() {
        return freeSum;
    }

    public String getPaySum() {
        return paySum;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getWid() {
        return wid;
    }

    public String getWname() {
        return wname;
    }

    public String getEmp() {
        return emp;
    }

    public String getEname() {
        return ename;
    }

    public int getState() {
        return state;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public List<PaysBean> getPays() {
        return pays;
    }

    /**
     * One line of the document; every field except inter and isNew is text, so a line value such
     * as price times amount can only be worked out after parsing both strings.
     */
    public static class DetailBean implements Serializable {
        private String id;
        private String mid;
        private String msid;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        private String price;
        private String amount;
        private String complete;
        private String stockAmount;
        private String packing;
        private int inter;
        private String remark;
        private String udate;
        /**
         * A primitive boolean, so it reads as false when the value was never filled.
         */
        private boolean isNew;

        public String getId() {
            return id;
        }

        public String getMid() {
            return mid;
        }

        public String getMsid() {
            return msid;
        }

        public String getMname() {
            return mname;
        }

        public String getMnumber() {
            return mnumber;
        }

        public String getMspec1() {
            return mspec1;
        }

        public String getMspec2() {
            return mspec2;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getComplete() {
            return complete;
        }

        public String getStockAmount() {
            return stockAmount;
        }

        public String getPacking() {
            return packing;
        }

        public int getInter() {
            return inter;
        }

        public String getRemark() {
            return remark;
        }

        public String getUdate() {
            return udate;
        }

        /**
         * Named isNew rather than getIsNew, so JavaBeans introspection reports this property under
         * the name new, which matters to any tool that maps by property name.
         */
        public boolean isNew() {
            return isNew;
        }
    }

    /**
     * A payment entry of an account id and an amount, both held as text.
     */
    public static class PaysBean implements Serializable {
        private String accountId;
        private String money;

        public String getAccountId() {
            return accountId;
        }

        public String getMoney() {
            return money;
        }
    }
}
