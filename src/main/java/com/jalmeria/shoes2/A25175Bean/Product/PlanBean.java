/*
 * Carries one page of production plans in data, beside whole-list figures: total counts the plans,
 * and sumTotalUnit and sumCompletedUnit add up their units. Only getters exist, so the values are
 * read-only to other code.
 */
package com.jalmeria.shoes2.A25175Bean.Product;

import java.io.Serializable;
import java.util.List;

/**
 * A page of production plans, with the totals over all matching plans.
 */
public class PlanBean {
    /**
     * This count can be larger than data.size() when only one page is loaded, so use it, not the
     * list size, for paging.
     */
    private int total;
    private int sumTotalUnit;
    private int sumCompletedUnit;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getSumTotalUnit() {
        return sumTotalUnit;
    }

    public int getSumCompletedUnit() {
        return sumCompletedUnit;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One plan of the list.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String number;
        private String date;
        private String creator;
        private String note;
        private int totalUnit;
        /**
         * The class keeps no rule between totalUnit, generatedUnit and completedUnit, so a reader
         * cannot assume any of them bounds the others.
         */
        private int generatedUnit;
        private int completedUnit;

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getDate() {
            return date;
        }

        public String getCreator() {
            return creator;
        }

        public String getNote() {
            return note;
        }

        public int getTotalUnit() {
            return totalUnit;
        }

        public int getGeneratedUnit() {
            return generatedUnit;
        }

        public int getCompletedUnit() {
            return completedUnit;
        }
    }
}
