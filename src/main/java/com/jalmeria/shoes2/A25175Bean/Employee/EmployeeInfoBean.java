/*
 * Carries a user's details, session token, role names, permission strings and company list, all
 * exposed through getters only. As a Serializable object it can be written and restored as a Java
 * object stream. That also requires every element in its lists to be serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in employee: details, token and permissions.
 */
public class EmployeeInfoBean implements Serializable {
    private String id;
    private String number;
    private String name;
    private String account;
    private String phone;
    private String address;
    private String img;
    private int rank;
    /**
     * The token is returned exactly as stored. Nothing here checks, expires or refreshes it.
     */
    private String token;
    private String usePos;
    private String versionName;
    private List<String> roleNames;
    private List<String> permissions;
    private List<com.jalmeria.shoes2.A25175Bean.CompanyBean> company;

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

    public String getImg() {
        return img;
    }

    public int getRank() {
        return rank;
    }

    public String getToken() {
        return token;
    }

    public String getUsePos() {
        return usePos;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    /**
     * Returns the stored list, which is null if it was never filled. Calling contains on it
     * therefore needs a null check first.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    public List<com.jalmeria.shoes2.A25175Bean.CompanyBean> getCompany() {
        return company;
    }
}
