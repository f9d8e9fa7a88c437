/*
 * Fills RowListAdapter rows from either of two bean types, chosen for each row by instanceof, so
 * one class serves both lists; OrderOfWarehouseAdapter fixes T to the warehouse bean. Pictures
 * load only after setFragment, because the Glide request is bound to that fragment.
 */
package com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Http.HttpCore;

import java.util.List;

/**
 * Products with their picture: order totals per product and colour/size (OrderByProductBean2
 * rows), or the products still to send (OrderByWarehouseBean rows). The picture loads with the
 * fragment that shows the list.
 */
public class OrderOfProductAdapter<T> extends RowListAdapter<T> {
    /**
     * Null until setFragment is called; until then every row hides its picture.
     */
    private Fragment fragment;

    public OrderOfProductAdapter(Context context) {
        super(context);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void bind(RowHolder holder, T row) {
        List<String> img;
        if (row instanceof OrderByProductBean2.DataBean) {
            OrderByProductBean2.DataBean bean = (OrderByProductBean2.DataBean) row;
            img = bean.getImg();
            holder.name.setText(bean.getPname() + " " + spec(bean.getColor(), bean.getSize()));
            holder.number.setText(bean.getPnumber());
            holder.line1.setText("订货" + bean.getSumUnit() + " 已发" + bean.getSumSendedUnit() + " 未发" + bean.getSumNotSendUnit());
            holder.line2.setText("￥" + bean.getSumPrice());
        } else {
            // Any row that is not an OrderByProductBean2.DataBean is cast to OrderByWarehouseBean,
            // so a row of a third type would throw ClassCastException.
            OrderByWarehouseBean bean = (OrderByWarehouseBean) row;
            img = bean.getImg();
            holder.name.setText(bean.getName());
            holder.number.setText(bean.getNumber());
            holder.line1.setText(bean.getSpec());
            // Only the value 1 marks a product still to send; any other value leaves the line
            // empty.
            holder.line2.setText(bean.getExistNotSend() == 1 ? "待发货" : "");
        }
        // Only the first image is shown. A null or empty list, or a missing fragment, hides the
        // picture view, so a recycled row loses its old picture.
        if (img != null && img.size() > 0 && fragment != null) {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(HttpCore.url("http://files.example/shoes/" + img.get(0))).into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
    }
}
