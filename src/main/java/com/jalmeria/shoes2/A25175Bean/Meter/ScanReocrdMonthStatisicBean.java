/*
 * Groups three views of the same employee's scan statistics: one summary for today, a list of
 * period totals and a list of daily rows. Only MonthDataBean is Serializable, so it is the one
 * type here that can go through Java serialization on its own.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in employee's scan statistics: today, the two latest periods, and the month by day.
 */
public class ScanReocrdMonthStatisicBean {
    private TodayBean today;
    private List<SumDataBean> sumData;
    private List<MonthDataBean> monthData;

    public TodayBean getToday() {
        return today;
    }

    public List<SumDataBean> getSumData() {
        return sumData;
    }

    public List<MonthDataBean> getMonthData() {
        return monthData;
    }

    public static class TodayBean {
        private String ename;
        private String enumber;
        /**
         * Here sumUnit is a String while MonthDataBean uses an int for the same name, so code
         * adding today's figure to daily rows must parse this one first.
         */
        private String sumUnit;
        private String sumMoney;

        public String getEname() {
            return ename;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getSumUnit() {
            return sumUnit;
        }

        public String getSumMoney() {
            return sumMoney;
        }
    }

    public static class SumDataBean {
        private String name;
        /**
         * start and end bound the period as strings; their format is not checked here.
         */
        private String start;
        private String end;
        private String sumUnit;
        private String sumMoney;

        public String getName() {
            return name;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getSumUnit() {
            return sumUnit;
        }

        public String getSumMoney() {
            return sumMoney;
        }
    }

    public static class MonthDataBean implements Serializable {
        private String date;
        private int sumUnit;
        private String sumMoney;

        public String getDate() {
            return date;
        }

        public int getSumUnit() {
            return sumUnit;
        }

        public String getSumMoney() {
            return sumMoney;
        }
    }
}
