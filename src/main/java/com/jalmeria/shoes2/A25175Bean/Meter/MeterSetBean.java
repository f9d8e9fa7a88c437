package com.jalmeria.shoes2.A25175Bean.Meter;

import java.util.List;

/**
 * The company's shift times: day start and end, the midday split, night start and end.
 */
public class MeterSetBean {
    private List<String> day;
    private String mid;
    private List<String> night;

    public List<String> getDay() {
        return day;
    }

    public String getMid() {
        return mid;
    }

    public List<String> getNight() {
        return night;
    }
}
