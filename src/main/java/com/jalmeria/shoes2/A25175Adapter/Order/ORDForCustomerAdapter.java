package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerDetailBean;

import java.util.List;

/**
 * One customer's order lines: product, order number and date, pairs ordered, sent and unsent.
 */
public class ORDForCustomerAdapter extends RowListAdapter<OrderByCustomerDetailBean> {

    public ORDForCustomerAdapter(Context context) {
        super(context);
    }

    /** The rows need nothing beyond the constructor's context. */
    public void setContext(Context context) {
    }

    public void setList(List<OrderByCustomerDetailBean> list) {
        setData(list);
    }

    @Override
    protected void bind(RowHolder holder, OrderByCustomerDetailBean bean) {
        holder.name.setText(bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getOnumber());
        holder.line1.setText(bean.getDate() + "  订货" + bean.getUnit() + " 已发" + bean.getSendedUnit() + " 未发" + bean.getNotSendUnit());
        holder.line2.setText("￥" + bean.getPrice());
    }
}
