package com.jalmeria.shoes2.A25175Bean.Warehouse;

/**
 * Reply of addInboundRecord and addOutboundRecord; the screens read no field of it.
 */
public class BoundRecordBean {
}
