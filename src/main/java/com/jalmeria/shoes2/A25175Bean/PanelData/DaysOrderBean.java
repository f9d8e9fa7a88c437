package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * Order trend of the chosen period: per date (or hour) label the number of orders and their
 * amount.
 */
public class DaysOrderBean {
    private List<String> date;
    private List<String> count;
    private List<String> amount;

    public List<String> getDate() {
        return date;
    }

    public List<String> getCount() {
        return count;
    }

    public List<String> getAmount() {
        return amount;
    }
}
