package com.jalmeria.shoes2.A25175Bean.Employee;

import java.util.List;

/**
 * A page of warehouses from listWareD: total rows and this page.
 */
public class WareDBean {
    private int total;
    private List<WareHouseBean> data;

    public int getTotal() {
        return total;
    }

    public List<WareHouseBean> getData() {
        return data;
    }
}
