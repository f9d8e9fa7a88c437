package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * Collections per day of the chosen period: one amount per date label.
 */
public class DaysCollectionBean {
    private List<String> date;
    private List<String> data;

    public List<String> getDate() {
        return date;
    }

    public List<String> getData() {
        return data;
    }
}
