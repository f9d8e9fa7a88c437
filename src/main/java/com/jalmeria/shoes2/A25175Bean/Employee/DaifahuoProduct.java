package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * An item of getNeedSendOrderDetail (WareHouseTask); no screen reads it.
 */
public class DaifahuoProduct {
}
