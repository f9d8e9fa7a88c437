package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * Pairs already sent and still unsent of the partly sent orders.
 */
public class OrderSendnfoBean {
    private int sendedUnit;
    private int notSendUnit;

    public int getSendedUnit() {
        return sendedUnit;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }
}
