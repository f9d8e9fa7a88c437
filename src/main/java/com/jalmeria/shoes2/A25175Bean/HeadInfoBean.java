package com.jalmeria.shoes2.A25175Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The print head settings: its id and footer lines.
 */
public class HeadInfoBean implements Serializable {
    private String id;
    private List<String> footers;

    public String getId() {
        return id;
    }

    public List<String> getFooters() {
        return footers;
    }

    public void setFooters(List<String> footers) {
        this.footers = footers;
    }
}
