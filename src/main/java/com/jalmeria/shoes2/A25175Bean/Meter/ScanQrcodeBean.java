/*
 * Carries one scanned item's fields (siid, pname, pnumber, color, size) and a list of its
 * processes. Every field has only a getter, so values come from whatever fills the private fields
 * and are null when absent.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * A scanned product code with its processes and their quantities.
 */
public class ScanQrcodeBean {
    private String siid;
    private String pname;
    private String pnumber;
    private String color;
    private String size;
    private List<ProcessesBean> processes;

    public String getSiid() {
        return siid;
    }

    public String getPname() {
        return pname;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public List<ProcessesBean> getProcesses() {
        return processes;
    }

    public static class ProcessesBean {
        private String process;
        private String processName;
        /**
         * All four quantities are strings, so comparing unit against maxUnit needs parsing first;
         * comparing the strings directly orders "10" before "9".
         */
        private String maxUnit;
        private String unit;
        private String failUnit;
        /**
         * complete is a string as well, null when absent.
         */
        private String complete;

        public String getProcess() {
            return process;
        }

        public String getProcessName() {
            return processName;
        }

        public String getMaxUnit() {
            return maxUnit;
        }

        public String getUnit() {
            return unit;
        }

        public String getFailUnit() {
            return failUnit;
        }

        public String getComplete() {
            return complete;
        }
    }
}
