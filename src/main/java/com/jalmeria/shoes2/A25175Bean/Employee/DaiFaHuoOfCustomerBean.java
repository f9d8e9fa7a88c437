/*
 * Holds one order line waiting to be sent, together with the stock in each warehouse through the
 * nested StockWBean, which carries an id, a name and an int stock. Only selectWarehouse,
 * sendAmount and sendPart have setters; every other field has a getter alone and keeps whatever
 * value it was filled with. All counts are ints, so an unset count reads as 0.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * An order line that still has pairs to send, with its stock per warehouse. sendAmount,
 * sendPart and selectWarehouse are what the user enters on the send screens.
 */
public class DaiFaHuoOfCustomerBean {
    private String odid;
    private String oid;
    private String onumber;
    private String cid;
    private String cname;
    private String pid;
    private String pname;
    private String pnumber;
    private String pspec;
    private String color;
    private String size;
    /**
     * img is a list of strings, so a line can carry several image entries, none, or null when the
     * list was never filled.
     */
    private List<String> img;
    private String price;
    /**
     * The counts are primitive ints, so a missing value reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int punit;
    private int unit;
    private int sendedUnit;
    private int notSendUnit;
    private String wid;
    private List<StockWBean> stockW;
    /**
     * selectWarehouse is an int, while wid and StockWBean.id are strings, so nothing in this class
     * links the int to a particular entry of stockW.
     */
    private int selectWarehouse;
    /**
     * The setters accept any int, including negative values or values above notSendUnit or the
     * chosen warehouse's stock. No bound is checked here.
     */
    private int sendAmount;
    private int sendPart;

    public String getOdid() {
        return odid;
    }

    public String getOid() {
        return oid;
    }

    public String getOnumber() {
        return onumber;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getPnumber() {
        return pnumber;
    }

    public String getPspec() {
        return pspec;
    }

    public String getColor() {
        return color;
    }

    public String getSize() {
        return size;
    }

    public List<String> getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public int getPunit() {
        return punit;
    }

    public int getUnit() {
        return unit;
    }

    public int getSendedUnit() {
        return sendedUnit;
    }

    public int getNotSendUnit() {
        return notSendUnit;
    }

    public String getWid() {
        return wid;
    }

    public List<StockWBean> getStockW() {
        return stockW;
    }

    public int getSelectWarehouse() {
        return selectWarehouse;
    }

    public void setSelectWarehouse(int selectWarehouse) {
        this.selectWarehouse = selectWarehouse;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public void setSendAmount(int sendAmount) {
        this.sendAmount = sendAmount;
    }

    public int getSendPart() {
        return sendPart;
    }

    public void setSendPart(int sendPart) {
        this.sendPart = sendPart;
    }

    public static class StockWBean {
        private String id;
        private String name;
        private int stock;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStock() {
            return stock;
        }
    }
}
