/*
 * Carries one freight company's record as read-only values; being Serializable, the whole object
 * can be written with Java serialization as long as the district list it holds is serializable
 * too.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * A freight company: default and valid are 1 or 0; district is province, city, area.
 */
public class TransportBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    /**
     * Nothing in this class checks for three entries, so calling get(2) on a shorter list throws.
     */
    private List<String> district;
    private String address;
    private int def;
    private int valid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public int getDef() {
        return def;
    }

    public int getValid() {
        return valid;
    }
}
