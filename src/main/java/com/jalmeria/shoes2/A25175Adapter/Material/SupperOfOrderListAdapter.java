package com.jalmeria.shoes2.A25175Adapter.Material;

/**
 * The supplier list of the purchase and return forms. The forms declare a field of this type but
 * never fill it (suppliers are picked on SupplyListActivity), so it has no members.
 */
public class SupperOfOrderListAdapter {
}
