/*
 * Describes one warehouse for a detail view: its name, remark and wauth value, the employees
 * allowed in, and its directories, each holding its positions. Ids here are ints, while
 * WareHouseBean and WarehouseDetailBean keep ids as strings. Moving data between these classes
 * therefore needs a conversion at each id. Only getters exist.
 */
package com.jalmeria.shoes2.A25175Bean;

import java.util.List;

/**
 * One warehouse from wareDDetail: access, allowed employees and directories.
 */
public class WareDDetailBean {
    private String name;
    /**
     * wauth is an int; the class itself gives its values no meaning, so compare it only with
     * values the caller defines.
     */
    private int wauth;
    private String remark;
    private List<EmpsBean> emps;
    private List<DirectoryBean> directory;

    public String getName() {
        return name;
    }

    public int getWauth() {
        return wauth;
    }

    public String getRemark() {
        return remark;
    }

    public List<EmpsBean> getEmps() {
        return emps;
    }

    public List<DirectoryBean> getDirectory() {
        return directory;
    }

    /**
     * An employee allowed into the warehouse.
     */
    public static class EmpsBean {
        private int id;
        private String number;
        private String name;

        public int getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A directory and its positions.
     */
    public static class DirectoryBean {
        private int id;
        private String name;
        private List<DetailBean> detail;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * A position with an int id and a name; WareHouseBean.DetailBean has the same two fields
         * as strings.
         */
        public static class DetailBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
