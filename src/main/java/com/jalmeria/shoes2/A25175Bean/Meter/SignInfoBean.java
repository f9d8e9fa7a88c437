/*
 * Carries a sign-in session header (msid, name, start) and the list of employees in it, all
 * read-only through getters.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * A machine sign-in session (msid "0" when none) and its employees.
 */
public class SignInfoBean {
    private String msid;
    private String name;
    private String start;
    private List<EmpsBean> emps;

    public String getMsid() {
        return msid;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public List<EmpsBean> getEmps() {
        return emps;
    }

    public static class EmpsBean {
        /**
         * mseid is an int while eid is a String, so the two ids cannot be compared without
         * conversion, and mseid reads 0 when absent.
         */
        private int mseid;
        private String eid;
        private String enumber;
        private String ename;

        public int getMseid() {
            return mseid;
        }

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
}
