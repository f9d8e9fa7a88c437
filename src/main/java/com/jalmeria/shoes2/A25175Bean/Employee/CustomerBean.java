package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A customer row of the plain customer list.
 */
public class CustomerBean {
}
