/*
 * Carries one employee's record. Most fields have only getters; sortLetters and select are the
 * only two that callers can set. Implementing Serializable lets the object, with its roleNames
 * list, be written and restored as a Java object stream.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * An employee of the company.
 */
public class EmployeeBean implements Serializable {
    private String id;
    private String number;
    private String name;
    private String account;
    private String phone;
    private String address;
    private int rank;
    private String formal;
    private int valid;
    private String induction;
    private String post;
    private String poname;
    private String salary;
    private List<String> roleNames;
    /**
     * sortLetters is not derived from name or any other field here. It stays null until
     * setSortLetters is called.
     */
    private String sortLetters;
    /**
     * select starts false on each object and changes only through setSelect.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getRank() {
        return rank;
    }

    public String getFormal() {
        return formal;
    }

    public int getValid() {
        return valid;
    }

    public String getInduction() {
        return induction;
    }

    public String getPost() {
        return post;
    }

    public String getPoname() {
        return poname;
    }

    public String getSalary() {
        return salary;
    }

    /**
     * Returns the held list itself, so changing it changes this employee's roles.
     */
    public List<String> getRoleNames() {
        return roleNames;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
