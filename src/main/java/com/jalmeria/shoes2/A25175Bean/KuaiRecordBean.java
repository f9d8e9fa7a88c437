package com.jalmeria.shoes2.A25175Bean;

/**
 * Reply of kuai/stockIn; the screen reads no field of it.
 */
public class KuaiRecordBean {
}
