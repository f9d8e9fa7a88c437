/*
 * Holds a customer's account statement as read-only data: fifteen totals kept as strings, four
 * page objects and one list of unsent order lines. Every member is a private field with only a
 * getter, and no constructor is declared, so nothing in this class fills the object. Values stay
 * null or 0 unless written from outside, for example by reflection or deserialization. The four
 * nested page types, PaydataBean, SendDataBean, SendBackBean and OtherFeeDataBean, each pair one
 * int with a list of their own nested DataBean rows, and those rows hold their figures as strings
 * too.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * A customer's account statement: the totals of the period (and the *All totals over all
 * time), and the pages of payments, deliveries, returns, unsent orders and other fees.
 */
public class CustomerAccountBean2 {
    /**
     * Totals are strings, so any caller that adds or compares them must parse them first. A total
     * that was never filled reads as null, not as zero, so parsing it without a check fails.
     */
    private String sumTotal;
    private String sumTotalAll;
    private String sumFree;
    private String sumFreeAll;
    private String sumPay;
    private String sumPayAll;
    /**
     * sumNeedPay, sumMoney and sumBeginbill have no *All partner, unlike sumTotal, sumFree,
     * sumPay, sumOtherFee, sumBack and sumOtherBack, so only one figure of each is held.
     */
    private String sumNeedPay;
    private String sumMoney;
    private String sumBeginbill;
    private String sumOtherFee;
    private String sumOtherFeeAll;
    private String sumBack;
    private String sumBackAll;
    private String sumOtherBack;
    private String sumOtherBackAll;
    /**
     * Each page object stays null until it is filled, so a caller that reads getData() or
     * getCount() through it needs a null check first.
     */
    private PaydataBean paydata;
    private SendDataBean sendData;
    private SendBackBean sendBack;
    private OtherFeeDataBean otherFeeData;
    /**
     * notSendData is a bare list rather than a page object, so it carries no separate count; its
     * size is the only count it has.
     */
    private List<NotSendDataBean> notSendData;

    public String getSumTotal() {
        return sumTotal;
    }

    public String getSumTotalAll() {
        return sumTotalAll;
    }

    public String getSumFree() {
        return sumFree;
    }

    public String getSumFreeAll() {
        return sumFreeAll;
    }

    public String getSumPay() {
        return sumPay;
    }

    public String getSumPayAll() {
        return sumPayAll;
    }

    public String getSumNeedPay() {
        return sumNeedPay;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public String getSumBeginbill() {
        return sumBeginbill;
    }

    public String getSumOtherFee() {
        return sumOtherFee;
    }

    public String getSumOtherFeeAll() {
        return sumOtherFeeAll;
    }

    public String getSumBack() {
        return sumBack;
    }

    public String getSumBackAll() {
        return sumBackAll;
    }

    public String getSumOtherBack() {
        return sumOtherBack;
    }

    public String getSumOtherBackAll() {
        return sumOtherBackAll;
    }

    public PaydataBean getPaydata() {
        return paydata;
    }

    public SendDataBean getSendData() {
        return sendData;
    }

    public SendBackBean getSendBack() {
        return sendBack;
    }

    public OtherFeeDataBean getOtherFeeData() {
        return otherFeeData;
    }

    public List<NotSendDataBean> getNotSendData() {
        return notSendData;
    }

    /**
     * One page of payment rows. count is kept apart from data, and nothing here ties it to
     * data.size(), so the two can differ when the list holds only one page.
     */
    public static class PaydataBean {
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One payment row. pay and free are strings like the statement totals, and date is a
         * string too, so sorting rows by date with String.compareTo orders them as text, not as
         * dates.
         */
        public static class DataBean {
            private String date;
            private String onumber;
            private String pay;
            private String free;
            private String accountname;
            private String remark;

            public String getDate() {
                return date;
            }

            public String getOnumber() {
                return onumber;
            }

            public String getPay() {
                return pay;
            }

            public String getFree() {
                return free;
            }

            public String getAccountname() {
                return accountname;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * SendDataBean and SendBackBean have identical fields, but each declares its own nested
     * DataBean. A row of one therefore cannot be passed where the other's row is expected without
     * copying each field.
     */
    public static class SendDataBean {
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One delivered line. Here unit is a string, while the unit fields of
         * DaiFaHuoOfCustomerBean and DeliverDetailBean are ints, so checking total against price
         * and unit means parsing all three first.
         */
        public static class DataBean {
            private String date;
            private String onumber;
            private String pnumber;
            private String pname;
            private String color;
            private String size;
            private String unit;
            private String price;
            private String total;

            public String getDate() {
                return date;
            }

            public String getOnumber() {
                return onumber;
            }

            public String getPnumber() {
                return pnumber;
            }

            public String getPname() {
                return pname;
            }

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }

            public String getUnit() {
                return unit;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal() {
                return total;
            }
        }
    }

    /**
     * Mirrors SendDataBean field for field, so a change made to one row type is not carried over
     * to the other and must be repeated by hand.
     */
    public static class SendBackBean {
        private int count;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String date;
            private String onumber;
            private String pnumber;
            private String pname;
            private String color;
            private String size;
            private String unit;
            private String price;
            private String total;

            public String getDate() {
                return date;
            }

            public String getOnumber() {
                return onumber;
            }

            public String getPnumber() {
                return pnumber;
            }

            public String getPname() {
                return pname;
            }

            public String getColor() {
                return color;
            }

            public String getSize() {
                return size;
            }

            public String getUnit() {
                return unit;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal() {
                return total;
            }
        }
    }

    /**
     * Unlike the other pages, this page names its int total, so it is read through getTotal()
     * rather than getCount().
     */
    public static class OtherFeeDataBean {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One fee row. amount is a string, and type is held as given, with no check on its values.
         */
        public static class DataBean {
            private String date;
            private String type;
            private String amount;
            private String remark;

            public String getDate() {
                return date;
            }

            public String getType() {
                return type;
            }

            public String getAmount() {
                return amount;
            }

            public String getRemark() {
                return remark;
            }
        }
    }

    /**
     * One order line not yet fully sent. unit, sendedUnit and notSendUnit are strings here, while
     * DaiFaHuoOfCustomerBean holds fields of the same names as ints, so moving values between the
     * two types needs parsing.
     */
    public static class NotSendDataBean {
        private String onumber;
        private String pnumber;
        private String pname;
        private String color;
        private String size;
        private String unit;
        private String sendedUnit;
        private String notSendUnit;
        private String price;

        public String getOnumber() {
            return onumber;
        }

        public String getPnumber() {
            return pnumber;
        }

        public String getPname() {
            return pname;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public String getUnit() {
            return unit;
        }

        public String getSendedUnit() {
            return sendedUnit;
        }

        public String getNotSendUnit() {
            return notSendUnit;
        }

        public String getPrice() {
            return price;
        }
    }
}
