package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * Orders per state: to confirm (0), confirmed (1), partly sent (3), sent (4) and closed (-1),
 * each with its number of orders, pairs and amount.
 */
public class StateOrderBean {
    private StateBean waitConfirm;
    private StateBean confirm;
    private StateBean sendPart;
    private StateBean sended;
    private StateBean closed;

    public StateBean getWaitConfirm() {
        return waitConfirm;
    }

    public StateBean getConfirm() {
        return confirm;
    }

    public StateBean getSendPart() {
        return sendPart;
    }

    public StateBean getSended() {
        return sended;
    }

    public StateBean getClosed() {
        return closed;
    }

    public static class StateBean {
        private int count;
        private int unit;
        private String amount;

        public int getCount() {
            return count;
        }

        public int getUnit() {
            return unit;
        }

        public String getAmount() {
            return amount;
        }
    }
}
