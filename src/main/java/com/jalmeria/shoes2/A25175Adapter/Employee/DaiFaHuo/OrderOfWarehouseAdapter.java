package com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;

/**
 * The products of the chosen warehouse that orders still wait for, shown like
 * OrderOfProductAdapter's rows.
 */
public class OrderOfWarehouseAdapter extends OrderOfProductAdapter<OrderByWarehouseBean> {

    public OrderOfWarehouseAdapter(Context context) {
        super(context);
    }
}
