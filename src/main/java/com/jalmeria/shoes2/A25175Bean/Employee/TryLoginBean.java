/*
 * Wraps the list of company choices; DataBean is Serializable like its holder, so the whole list
 * can be serialized together.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * The companies an account may sign in to.
 */
public class TryLoginBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One choice, pairing cmp with name; unlike the outer class it has setters, so entries can be
     * built or edited in code.
     */
    public static class DataBean implements Serializable {
        private String cmp;
        private String name;

        public String getCmp() {
            return cmp;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
