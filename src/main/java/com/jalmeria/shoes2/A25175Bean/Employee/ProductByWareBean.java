package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * Reply of getProductSpecByWare; no screen reads it.
 */
public class ProductByWareBean {
}
