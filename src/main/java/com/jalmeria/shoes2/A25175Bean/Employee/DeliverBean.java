/*
 * Holds one page of deliveries with the totals that belong to it, all getter-only. count is an int
 * kept apart from data, and the seven totals are strings. The class, its rows and each row's
 * customer all implement Serializable, so the whole page can be written to an object stream. That
 * works only if the runtime list held in data is serializable too.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * One page of deliveries with their totals.
 */
public class DeliverBean implements Serializable {
    private int count;
    private List<DataBean> data;
    /**
     * sumCancelUnit, sumCancelAmount and sumCancelParts mirror sumUnit, sumAmount and sumParts,
     * while sumPrice has no cancel counterpart. All seven are strings that must be parsed before
     * any arithmetic.
     */
    private String sumPrice;
    private String sumUnit;
    private String sumAmount;
    private String sumParts;
    private String sumCancelUnit;
    private String sumCancelAmount;
    private String sumCancelParts;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getSumUnit() {
        return sumUnit;
    }

    public String getSumAmount() {
        return sumAmount;
    }

    public String getSumParts() {
        return sumParts;
    }

    public String getSumCancelUnit() {
        return sumCancelUnit;
    }

    public String getSumCancelAmount() {
        return sumCancelAmount;
    }

    public String getSumCancelParts() {
        return sumCancelParts;
    }

    /**
     * complete and scaned are ints rather than booleans, and no range is enforced here, so any
     * value is kept as it arrives.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String sdate;
        private String creator;
        private String remark;
        private int complete;
        private int scaned;
        private CustomerBean customer;

        public String getId() {
            return id;
        }

        public String getSdate() {
            return sdate;
        }

        public String getCreator() {
            return creator;
        }

        public String getRemark() {
            return remark;
        }

        public int getComplete() {
            return complete;
        }

        public int getScaned() {
            return scaned;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        /**
         * This nested type also implements Serializable, because a non-serializable member reached
         * from the page would make writing the page fail with NotSerializableException.
         */
        public static class CustomerBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
