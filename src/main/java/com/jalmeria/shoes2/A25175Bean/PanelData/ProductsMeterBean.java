package com.jalmeria.shoes2.A25175Bean.PanelData;

/**
 * Dashboard reply of PanelTask; no screen reads its fields.
 */
public class ProductsMeterBean {
}
