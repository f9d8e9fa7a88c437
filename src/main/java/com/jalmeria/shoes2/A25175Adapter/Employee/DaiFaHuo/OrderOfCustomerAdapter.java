/*
 * Fills the four text fields of a RowListAdapter row with one customer's order totals; every value
 * is shown as received.
 */
package com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;

/**
 * Order totals per customer: name, number, pairs ordered, sent and unsent, and the amount.
 */
public class OrderOfCustomerAdapter extends RowListAdapter<OrderByCustomerBean2.DataBean> {

    public OrderOfCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RowHolder holder, OrderByCustomerBean2.DataBean bean) {
        holder.name.setText(bean.getCname());
        holder.number.setText(bean.getCnumber());
        // Sums of 10, 6 and 4 read "订货10 已发6 未发4"; the unsent figure is not computed from the
        // other two.
        holder.line1.setText("订货" + bean.getSumUnit() + " 已发" + bean.getSumSendedUnit() + " 未发" + bean.getSumNotSendUnit());
        holder.line2.setText("￥" + bean.getSumPrice());
    }
}
