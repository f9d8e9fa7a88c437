/*
 * Holds one page of approval rows together with the overall count, which is kept apart from the
 * list and may differ from data.size(). Every field is read through getters only, so the private
 * fields keep their defaults (0 for ints, null for strings and lists) unless filled from outside.
 */
package com.jalmeria.shoes2.A25175Bean.Office;

import java.util.List;

/**
 * One page of approvals: the total count and the rows.
 */
public class ApproveBean {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One approval row: template (typename, ttype 0 range / 1 amount), state 0-4, who asked, and the department/fee names.
     */
    public static class DataBean {
        private String id;
        private String typename;
        /**
         * ttype and state are plain ints with no enum or range check here; an unexpected value
         * passes through unchanged, so a switch on them needs a default branch.
         */
        private int ttype;
        private int state;
        private String start;
        private String end;
        private String matter;
        /**
         * amount is a string, null until set.
         */
        private String amount;
        private String remark;
        private String enumber;
        private String ename;
        private String cname;
        private String fpname;
        private String fname;

        public String getId() {
            return id;
        }

        public String getTypename() {
            return typename;
        }

        public int getTtype() {
            return ttype;
        }

        public int getState() {
            return state;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getMatter() {
            return matter;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getEname() {
            return ename;
        }

        public String getCname() {
            return cname;
        }

        public String getFpname() {
            return fpname;
        }

        public String getFname() {
            return fname;
        }
    }
}
