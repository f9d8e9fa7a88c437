/*
 * An int count, text totals for quantity and money, and a list of movement rows; each row names
 * the operation, form number, material and its specs, warehouse and employee, and is read through
 * getters only.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of material stock movements (material/order/listRecord) with the totals of all matching movements.
 */
public class MStockRecordBean {
    /**
     * Independent of data; nothing here makes it match data.size().
     */
    private int total;
    /**
     * Both sums are text; parse them before comparing or adding, since string comparison puts "9"
     * after "10".
     */
    private String amountSum;
    private String moneySum;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public String getAmountSum() {
        return amountSum;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String date;
        /**
         * Kept as raw text, so code that branches on it compares strings and must match the exact
         * value sent.
         */
        private String oper;
        private String onumber;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        private String price;
        private String amount;
        private String money;
        /**
         * The only int among the row's numeric fields; price, amount and money stay text.
         */
        private int inter;
        private String ware;
        private String ename;
        private String remark;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getOper() {
            return oper;
        }

        public String getOnumber() {
            return onumber;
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

        public String getMoney() {
            return money;
        }

        public int getInter() {
            return inter;
        }

        public String getWare() {
            return ware;
        }

        public String getEname() {
            return ename;
        }

        public String getRemark() {
            return remark;
        }
    }
}
