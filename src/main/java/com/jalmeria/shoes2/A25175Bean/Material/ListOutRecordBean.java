/*
 * A count plus a list of form headers, each carrying number, warehouse name, employee name, date,
 * money total and remark, all read through getters only.
 */
package com.jalmeria.shoes2.A25175Bean.Material;

import java.util.List;

/**
 * One page of material stock-in or stock-out forms (material/order/listInRecord, listOutRecord).
 */
public class ListOutRecordBean {
    /**
     * Held apart from data; nothing here keeps it equal to data.size().
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String number;
        private String wareName;
        private String empName;
        private String date;
        /**
         * The money total arrives as text, so it must be parsed before summing across rows.
         */
        private String moneySum;
        private String remark;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getWareName() {
            return wareName;
        }

        public String getEmpName() {
            return empName;
        }

        public String getDate() {
            return date;
        }

        public String getMoneySum() {
            return moneySum;
        }

        public String getRemark() {
            return remark;
        }
    }
}
