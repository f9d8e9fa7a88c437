package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Customer.CustomerOrderProductBean;

/**
 * Pairs ordered per customer and product colour/size, with the stock moved in and out for them.
 */
public class CustomerOrderStatisticAdapter extends RowListAdapter<CustomerOrderProductBean.DataBean> {

    public CustomerOrderStatisticAdapter(Context context) {
        super(context);
    }

    /** The rows need nothing from the screen. */
    public void setActivity(Activity activity) {
    }

    @Override
    protected void bind(RowHolder holder, CustomerOrderProductBean.DataBean bean) {
        holder.name.setText(bean.getCname() + " " + bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getPnumber());
        holder.line1.setText("入库" + bean.getStkInUnit() + " 出库" + bean.getStkOutUnit());
        holder.line2.setText("订货" + bean.getOrderUnit());
    }
}
