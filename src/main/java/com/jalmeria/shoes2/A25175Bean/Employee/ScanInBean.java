package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A code booked by a scan screen.
 */
public class ScanInBean {
}
