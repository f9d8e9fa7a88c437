/*
 * Wraps a list of day entries; DataBean is Serializable but HolidayBean is not, so a single entry
 * can go through Java serialization where the list holder cannot.
 */
package com.jalmeria.shoes2.A25175Bean.Office;

import java.io.Serializable;
import java.util.List;

/**
 * The holidays and rest days.
 */
public class HolidayBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A holiday or rest day (type 0/1), festival 0/1, over start..end.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String title;
        /**
         * type and festival are unchecked ints that read 0 when absent, so an absent value looks
         * the same as the 0 code.
         */
        private int type;
        private int festival;
        private String start;
        private String end;
        private String remark;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getFestival() {
            return festival;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getRemark() {
            return remark;
        }
    }
}
