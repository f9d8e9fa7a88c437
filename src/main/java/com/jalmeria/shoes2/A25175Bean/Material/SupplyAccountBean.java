/*
 * Holds a supplier statement as read-only data: text totals, two single-value summary objects,
 * four int counts and four lists, one per kind of entry. Each list pairs with a count: orderDetail
 * with total1, returnDetail with total2, payData with total3 and backData with total4. The class
 * does not check that a count matches its list's size. Every money value is a String, so any
 * balance worked out from them needs parsing first, and none of the types is Serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * A supplier's account for a date range (material/supply/supplyPayment): the totals and one page each of
 * order lines (total1), return lines (total2), payments (total3) and refunds (total4).
 */
public class SupplyAccountBean {
    /**
     * Text, unlike the int counts total1 to total4, so it cannot be used as a list size or count
     * without parsing.
     */
    private String total;
    private String freeSum;
    /**
     * lmoney, money, beginBill, beginReceive, paySum and backSum are all text and are null for any
     * value that was not filled.
     */
    private String lmoney;
    private String money;
    private String beginBill;
    private String beginReceive;
    private String paySum;
    private String backSum;
    /**
     * Each summary object wraps a single text value; if the object itself was not filled its
     * getter returns null, so getOrderSum().getOrderPresentMoneySum() needs a null check on the
     * outer call first.
     */
    private OrderSumBean orderSum;
    private ReturnSumBean returnSum;
    /**
     * Primitive ints, 0 when not filled; nothing here prevents a 0 count with a non-empty list, or
     * the reverse.
     */
    private int total1;
    private int total2;
    private int total3;
    private int total4;
    /**
     * All four lists are returned by reference, not copied, and are null when not filled.
     */
    private List<OrderDetailBean> orderDetail;
    private List<ReturnDetailBean> returnDetail;
    private List<PayDataBean> payData;
    private List<BackDataBean> backData;

    public String getTotal() {
        return total;
    }

    public String getFreeSum() {
        return freeSum;
    }

    public String getLmoney() {
        return lmoney;
    }

    public String getMoney() {
        return money;
    }

    public String getBeginBill() {
        return beginBill;
    }

    public String getBeginReceive() {
        return beginReceive;
    }

    public String getPaySum() {
        return paySum;
    }

    public String getBackSum() {
        return backSum;
    }

    public OrderSumBean getOrderSum() {
        return orderSum;
    }

    public ReturnSumBean getReturnSum() {
        return returnSum;
    }

    public int getTotal1() {
        return total1;
    }

    public int getTotal2() {
        return total2;
    }

    public int getTotal3() {
        return total3;
    }

    public int getTotal4() {
        return total4;
    }

    public List<OrderDetailBean> getOrderDetail() {
        return orderDetail;
    }

    public List<ReturnDetailBean> getReturnDetail() {
        return returnDetail;
    }

    public List<PayDataBean> getPayData() {
        return payData;
    }

    public List<BackDataBean> getBackData() {
        return backData;
    }

    public static class OrderSumBean {
        private String orderPresentMoneySum;

        public String getOrderPresentMoneySum() {
            return orderPresentMoneySum;
        }
    }

    public static class ReturnSumBean {
        private String returnMoneySum;

        public String getReturnMoneySum() {
            return returnMoneySum;
        }
    }

    /**
     * One order line in the statement; unlike the return line it has present beside amount, and
     * every value is text.
     */
    public static class OrderDetailBean {
        private String number;
        private String date;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        private String price;
        private String present;
        private String amount;
        private String money;
        private String remark;

        public String getNumber() {
            return number;
        }

        public String getDate() {
            return date;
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

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * The same fields as OrderDetailBean without present; the two types are unrelated, so code
     * written for one does not accept the other.
     */
    public static class ReturnDetailBean {
        private String number;
        private String date;
        private String mname;
        private String mnumber;
        private String mspec1;
        private String mspec2;
        private String price;
        private String amount;
        private String money;
        private String remark;

        public String getNumber() {
            return number;
        }

        public String getDate() {
            return date;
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

        public String getRemark() {
            return remark;
        }
    }

    /**
     * Payment and refund entries have identical fields but separate types, so code for one does
     * not take the other.
     */
    public static class PayDataBean {
        private String date;
        private String accountName;
        private String money;
        private String remark;

        public String getDate() {
            return date;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class BackDataBean {
        private String date;
        private String accountName;
        private String money;
        private String remark;

        public String getDate() {
            return date;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }
    }
}
