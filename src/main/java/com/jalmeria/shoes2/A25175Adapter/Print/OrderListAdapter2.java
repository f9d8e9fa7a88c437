/*
 * Reuses OrderListAdapter's binding with the narrow row layout and the bare product number,
 * without colour or size.
 */
package com.jalmeria.shoes2.A25175Adapter.Print;

import android.content.Context;

import com.jalmeria.shoes2.R;

/**
 * 窄纸（58mm）预览的订单明细：货号、数量、单价、总价，品名另起一行
 */
public class OrderListAdapter2 extends OrderListAdapter {
    public OrderListAdapter2(Context context) {
        super(context, R.layout.item_print_order2, false);
    }
}
