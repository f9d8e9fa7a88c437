/*
 * One string total, getter only, so it reads null until filled.
 */
package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * Total of completed meters.
 */
public class MeterSumBean {
    private String sumComplete;

    public String getSumComplete() {
        return sumComplete;
    }
}
