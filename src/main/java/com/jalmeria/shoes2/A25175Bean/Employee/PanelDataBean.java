/*
 * Wraps today's piecework figures in one nested TodayUnitBean with two int counts and a text per
 * value.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * Piecework dashboard figures for today.
 */
public class PanelDataBean {
    /**
     * Null until filled, so callers must check it before reading the counts.
     */
    private TodayUnitBean todayUnit;

    public TodayUnitBean getTodayUnit() {
        return todayUnit;
    }

    public static class TodayUnitBean {
        private int todayComplete;
        private int completeUnit;
        private String per;

        public int getTodayComplete() {
            return todayComplete;
        }

        public int getCompleteUnit() {
            return completeUnit;
        }

        public String getPer() {
            return per;
        }
    }
}
