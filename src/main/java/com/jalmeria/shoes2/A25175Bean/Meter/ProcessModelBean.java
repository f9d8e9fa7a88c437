/*
 * Describes a named template holding a list of processes, each with its prices, its roles,
 * per-role prices and a list of per-role selectable entries. ProcessBean and RoleProcessBean have
 * setters for most of their fields, so they can be changed after being filled, while
 * RolePricesBean and the outer class are read-only here. The three nested classes are Serializable
 * but the outer class is not, so writing a ProcessModelBean itself to an ObjectOutputStream throws
 * NotSerializableException.
 */
package com.jalmeria.shoes2.A25175Bean.Meter;

import java.io.Serializable;
import java.util.List;

/**
 * A process template and its processes.
 */
public class ProcessModelBean {
    private String name;
    private List<ProcessBean> process;

    public String getName() {
        return name;
    }

    public List<ProcessBean> getProcess() {
        return process;
    }

    public static class ProcessBean implements Serializable {
        private String id;
        /**
         * prid has a getter only, unlike id beside it, so a process's prid cannot be changed
         * through this class.
         */
        private String prid;
        private String name;
        /**
         * Prices are kept as strings; they are null until set and must be parsed, for example with
         * BigDecimal, before comparison or sums.
         */
        private String price1;
        private String price2;
        private String jump;
        /**
         * roles and roleNames are separate lists and nothing here keeps their sizes or order in
         * step, so code pairing them by index has to check both lengths.
         */
        private List<String> roles;
        private List<String> roleNames;
        private List<RolePricesBean> rolePrices;
        private List<RoleProcessBean> roleProcessBean;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrid() {
            return prid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice1() {
            return price1;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public String getPrice2() {
            return price2;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public String getJump() {
            return jump;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public List<String> getRoleNames() {
            return roleNames;
        }

        public void setRoleNames(List<String> roleNames) {
            this.roleNames = roleNames;
        }

        public List<RolePricesBean> getRolePrices() {
            return rolePrices;
        }

        public List<RoleProcessBean> getRoleProcessBean() {
            return roleProcessBean;
        }

        public void setRoleProcessBean(List<RoleProcessBean> roleProcessBean) {
            this.roleProcessBean = roleProcessBean;
        }
    }

    public static class RolePricesBean implements Serializable {
        private String roleId;
        private String price1;
        private String price2;

        public String getRoleId() {
            return roleId;
        }

        public String getPrice1() {
            return price1;
        }

        public String getPrice2() {
            return price2;
        }
    }

    public static class RoleProcessBean implements Serializable {
        private String id;
        private String name;
        private String price1;
        private String price2;
        /**
         * checked is a plain boolean, false by default, and is the only selection state held;
         * setChecked changes the one object seen by every list that holds it.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice1() {
            return price1;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public String getPrice2() {
            return price2;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
