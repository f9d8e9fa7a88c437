package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerSendProductBean;

/**
 * Pairs sent per customer and product colour/size, with the stock moved in and out for them.
 */
public class CustomerSendStatisticAdapter extends RowListAdapter<CustomerSendProductBean.DataBean> {

    public CustomerSendStatisticAdapter(Context context) {
        super(context);
    }

    /** The rows need nothing beyond the constructor's context. */
    public void setContext(Context context) {
    }

    @Override
    protected void bind(RowHolder holder, CustomerSendProductBean.DataBean bean) {
        holder.name.setText(bean.getCname() + " " + bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getPnumber());
        holder.line1.setText("入库" + bean.getStkInUnit() + " 出库" + bean.getStkOutUnit());
        holder.line2.setText("发货" + bean.getSendUnit());
    }
}
