package com.jalmeria.shoes2.A25175Adapter.Scan;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.DaiFahuoBean;

/**
 * Orders waiting to be sent: number, customer, date and the pairs still unsent of the total.
 */
public class DaiFahuoListAdapter extends RowListAdapter<DaiFahuoBean> {

    public DaiFahuoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RowHolder holder, DaiFahuoBean bean) {
        holder.name.setText(bean.getCustomer() == null ? "" : bean.getCustomer().getName());
        holder.number.setText(bean.getNumber());
        holder.line1.setText(bean.getDate() + "  " + (bean.getRemark() == null ? "" : bean.getRemark()));
        holder.line2.setText("未发" + bean.getNotSendUnit() + "/" + bean.getTotalUnit());
    }
}
