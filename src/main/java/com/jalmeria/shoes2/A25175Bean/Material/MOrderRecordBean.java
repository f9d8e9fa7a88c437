/*
 * A paged reply with an int row count, three aggregate totals held as text, and a list of order
 * lines, each carrying supplier, employee, material name, number and two specs, plus its price,
 * quantities and money, all read through getters only.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of purchase order lines (material/order/listDetail) with the totals of all matching lines.
 */
public class MOrderRecordBean {
    /**
     * Held apart from data; nothing here keeps it equal to data.size().
     */
    private int total;
    /**
     * The sums are text, so they are shown as received or parsed before arithmetic; a blank value
     * makes Double.parseDouble throw.
     */
    private String amountSum;
    private String completeSum;
    private String presentMoneySum;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getAmountSum() {
        return amountSum;
    }

    public String getCompleteSum() {
        return completeSum;
    }

    public String getPresentMoneySum() {
        return presentMoneySum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String modid;
        private String moid;
        private String number;
        private String supplyName;
        private String date;
        private String ename;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        /**
         * price, present, amount, complete and money are all text; no field here is computed from
         * the others, so each figure is exactly what was supplied.
         */
        private String price;
        private String present;
        private String amount;
        private String complete;
        /**
         * The one int among the line's number fields.
         */
        private int inter;
        private String money;
        private String remark;

        public String getModid() {
            return modid;
        }

        public String getMoid() {
            return moid;
        }

        public String getNumber() {
            return number;
        }

        public String getSupplyName() {
            return supplyName;
        }

        public String getDate() {
            return date;
        }

        public String getEname() {
            return ename;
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

        public String getPresent() {
            return present;
        }

        public String getAmount() {
            return amount;
        }

        public String getComplete() {
            return complete;
        }

        public int getInter() {
            return inter;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }
}
