package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.StatisticDetailBean;

import java.util.List;

/**
 * The order lines behind one statistic row: order number and date, the product (for a customer's
 * or salesperson's row) or the customer (for a product's row), and pairs ordered, sent and unsent.
 */
public class StatisticDetailAdapter extends RowListAdapter<StatisticDetailBean> {
    /** 1: a customer's lines, 2: a salesperson's lines (customer shown too); mode 0: a product's lines. */
    private int type = 1;

    public StatisticDetailAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Mode 0 lists a product's lines, so each row names its customer instead of the product. */
    public void setMode(int mode) {
        if (mode == 0) {
            type = 0;
        }
    }

    public void setList(List<StatisticDetailBean> list) {
        setData(list);
    }

    @Override
    protected void bind(RowHolder holder, StatisticDetailBean bean) {
        String product = bean.getPname() + " " + spec(bean.getColor(), bean.getSize());
        holder.name.setText(type == 0 ? bean.getCname() : type == 2 ? bean.getCname() + " " + product : product);
        holder.number.setText(bean.getOnumber());
        holder.line1.setText(bean.getDate() + "  订货" + bean.getUnit() + " 已发" + bean.getSendedUnit() + " 未发" + bean.getNotSendUnit());
        holder.line2.setText("￥" + bean.getPrice());
    }
}
