/*
 * Holds one order with units still to send as getter-only data; totalUnit and notSendUnit are
 * ints, so an unset value reads as 0.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * An order that still has pairs to send.
 */
public class DaiFahuoBean {
    private String id;
    private String number;
    private String date;
    private String remark;
    /**
     * This CustomerBean is the nested DaiFahuoBean.CustomerBean. Inside this class it shadows the
     * top-level CustomerBean of the same package, and the two types are not interchangeable.
     */
    private CustomerBean customer;
    private int totalUnit;
    private int notSendUnit;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getRemark() {
        return remark;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public int getTotalUnit() {
        return totalUnit;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public static class CustomerBean {
        private String id;
        private String name;
        private String number;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
