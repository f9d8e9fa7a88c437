/*
 * Holds one order's payment rows as two lists of the same PayBean shape. Money, date and account
 * fields are strings with setters, so a screen can change a row in place; id is only read.
 */
package com.jalmeria.shoes2.A25175Bean.Account;

import java.util.List;

/**
 * The payment rows of one order: collections (pay) and rebates (free).
 */
public class OrderPaymentBean {
    private List<PayBean> pay;
    private List<PayBean> free;

    public List<PayBean> getPay() {
        return pay;
    }

    public List<PayBean> getFree() {
        return free;
    }

    /**
     * One payment row: its id, the amount as text, a date, and the account it used, kept both as
     * an id and as a name.
     */
    public static class PayBean {
        private String id;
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

        public void setDate(String date) {
            this.date = date;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
