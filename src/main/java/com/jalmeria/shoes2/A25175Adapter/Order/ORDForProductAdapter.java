package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductDetailBean;

import java.util.List;

/**
 * One product's order lines: customer, order number and date, pairs ordered, sent and unsent.
 */
public class ORDForProductAdapter extends RowListAdapter<OrderByProductDetailBean> {

    public ORDForProductAdapter(Context context) {
        super(context);
    }

    /** The rows need nothing from the screen. */
    public void setActivity(Activity activity) {
    }

    public void setList(List<OrderByProductDetailBean> list) {
        setData(list);
    }

    @Override
    protected void bind(RowHolder holder, OrderByProductDetailBean bean) {
        holder.name.setText(bean.getCname());
        holder.number.setText(bean.getOnumber());
        holder.line1.setText(bean.getDate() + "  订货" + bean.getUnit() + " 已发" + bean.getSendedUnit() + " 未发" + bean.getNotSendUnit());
        holder.line2.setText("￥" + bean.getPrice());
    }
}
