/*
 * Fills RowListAdapter's four text lines with per-salesperson order totals, taking every figure
 * from the bean's summed fields.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeBean2;

/**
 * Order totals per salesperson: name, number, pairs ordered, sent and unsent, and the amount.
 */
public class OrderOfEmployeeAdapter extends RowListAdapter<OrderByEmployeeBean2.DataBean> {

    /**
     * Adds no methods, so any implementation of it is also an OnItemClickListener.
     */
    public interface OnOrderItemClickListener extends OnItemClickListener {
    }

    public OrderOfEmployeeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RowHolder holder, OrderByEmployeeBean2.DataBean bean) {
        holder.name.setText(bean.getEname());
        holder.number.setText(bean.getEnumber());
        holder.line1.setText("订货" + bean.getSumUnit() + " 已发" + bean.getSumSendedUnit() + " 未发" + bean.getSumNotSendUnit());
        holder.line2.setText("￥" + bean.getSumPrice());
    }
}
