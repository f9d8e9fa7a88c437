package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A customer's details (mobile/customer/customerDetail); no screen reads its fields.
 */
public class CustomerDetailBean {
}
