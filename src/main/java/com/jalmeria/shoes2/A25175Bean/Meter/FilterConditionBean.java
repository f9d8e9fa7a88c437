/*
 * Holds five lists of filter choices, one per kind of value, read only through getters. Process
 * and staff entries carry an id beside their name, product entries a number beside their name, and
 * color and size entries wrap a single text value. Each list is returned by reference and is null
 * when not filled.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * Values present in the scan records of a period, offered as filters.
 */
public class FilterConditionBean {
    private List<ProcessNameBean> processName;
    private List<EnameBean> ename;
    private List<PnameBean> pname;
    private List<ColorBean> color;
    private List<SizeBean> size;

    public List<ProcessNameBean> getProcessName() {
        return processName;
    }

    public List<EnameBean> getEname() {
        return ename;
    }

    public List<PnameBean> getPname() {
        return pname;
    }

    public List<ColorBean> getColor() {
        return color;
    }

    public List<SizeBean> getSize() {
        return size;
    }

    public static class ProcessNameBean {
        private String prid;
        private String prname;

        public String getPrid() {
            return prid;
        }

        public String getPrname() {
            return prname;
        }
    }

    /**
     * Three text values per entry; nothing here checks that the id, number and name belong
     * together.
     */
    public static class EnameBean {
        private String eid;
        private String enumber;
        private String ename;

        public String getEid() {
            return eid;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getEname() {
            return ename;
        }
    }

    public static class PnameBean {
        private String pnumber;
        private String pname;

        public String getPnumber() {
            return pnumber;
        }

        public String getPname() {
            return pname;
        }
    }

    /**
     * A one-field wrapper, so a list of these yields plain strings only by calling getColor on
     * each item; SizeBean works the same way.
     */
    public static class ColorBean {
        private String color;

        public String getColor() {
            return color;
        }
    }

    public static class SizeBean {
        private String size;

        public String getSize() {
            return size;
        }
    }
}
