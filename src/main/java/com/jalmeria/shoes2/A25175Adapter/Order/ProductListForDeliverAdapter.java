package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Http.HttpCore;

/**
 * The lines of one delivery: product, order number, colour/size, pairs sent and price, with the
 * product picture loaded for the screen.
 */
public class ProductListForDeliverAdapter extends RowListAdapter<DeliverDetailBean.DataBean> {
    private Activity activity;

    public ProductListForDeliverAdapter(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void bind(RowHolder holder, DeliverDetailBean.DataBean bean) {
        holder.name.setText(bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getOnumber());
        holder.line1.setText(bean.getPnumber() + "  发货" + bean.getUnit() + (bean.getRemark() == null ? "" : "  " + bean.getRemark()));
        holder.line2.setText("￥" + bean.getPrice());
        if (activity != null && bean.getImg() != null && bean.getImg().size() > 0) {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(activity).load(HttpCore.url("http://files.example/shoes/" + bean.getImg().get(0))).into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
    }
}
