package com.jalmeria.shoes2.A25175Bean.PanelData;

import java.util.List;

/**
 * Income and expense per day of the chosen period, one value per date label.
 */
public class DaysPaymentBean {
    private List<String> date;
    private List<Float> inCome;
    private List<Float> outCome;

    public List<String> getDate() {
        return date;
    }

    public List<Float> getInCome() {
        return inCome;
    }

    public List<Float> getOutCome() {
        return outCome;
    }
}
