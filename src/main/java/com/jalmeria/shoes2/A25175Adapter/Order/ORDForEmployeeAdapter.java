/*
 * Fills RowListAdapter's four text lines with one salesperson's order lines. The first line holds
 * the customer, product and spec, and the second the order number. The third holds the date with
 * the pairs ordered, sent and unsent, and the fourth the price.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByEmployeeDetailBean;

/**
 * One salesperson's order lines: customer and product, order number and date, pairs ordered,
 * sent and unsent.
 */
public class ORDForEmployeeAdapter extends RowListAdapter<OrderByEmployeeDetailBean> {

    public ORDForEmployeeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RowHolder holder, OrderByEmployeeDetailBean bean) {
        holder.name.setText(bean.getCname() + " " + bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getOnumber());
        holder.line1.setText(bean.getDate() + "  订货" + bean.getUnit() + " 已发" + bean.getSendedUnit() + " 未发" + bean.getNotSendUnit());
        holder.line2.setText("￥" + bean.getPrice());
    }
}
