/*
 * Lists the lines of one delivery in the order part's shared row layout, reusing
 * RowListAdapter.RowHolder instead of a holder of its own. Each row's three buttons get their
 * listeners once, when the holder is created. A tap reports the tapped bean and an action index to
 * DeliverDetailActivity.bindEditDialog. setActivity must be called before rows can react to taps
 * or show pictures. setData shares the caller's list, so the caller notifies after changing it.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Activity.Employee.Order.DeliverDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.DeliverDetailBean;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one delivery: product, order number, colour/size, pairs sent and price, with the
 * product picture; each line offers 更改 (change the pairs), 退货 (goods returned) and 取消
 * (cancel pairs), which open the delivery screen's edit dialog.
 */
public class ProductListForDeliverAdapter extends RecyclerView.Adapter<RowListAdapter.RowHolder> {
    private final Context context;
    /**
     * Null until setActivity; while it is null, button taps do nothing and every row hides its
     * picture.
     */
    private DeliverDetailActivity activity;
    private List<DeliverDetailBean.DataBean> data = new ArrayList<>();

    public ProductListForDeliverAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(DeliverDetailActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<DeliverDetailBean.DataBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RowListAdapter.RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RowListAdapter.RowHolder holder = new RowListAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list_for_deliver, parent, false));
        // The array order fixes the action index sent to the dialog: 0 for change, 1 for goods
        // returned, 2 for cancel.
        int[] buttons = {R.id.change, R.id.back, R.id.cancel};
        for (int model = 0; model < buttons.length; model++) {
            final int action = model;
            holder.itemView.findViewById(buttons[model]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the button is clicked, not when the row is bound,
                    // so a recycled holder reports the row it shows now. During relayout it is -1
                    // (no position), and the check below skips the click.
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && activity != null) {
                        activity.bindEditDialog(data.get(position), action);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RowListAdapter.RowHolder holder, int position) {
        DeliverDetailBean.DataBean bean = data.get(position);
        holder.name.setText(bean.getPname() + " " + RowListAdapter.spec(bean.getColor(), bean.getSize()));
        holder.number.setText(bean.getOnumber());
        // A null remark is left out; otherwise it follows after two spaces.
        holder.line1.setText(bean.getPnumber() + "  发货" + bean.getUnit() + (bean.getRemark() == null ? "" : "  " + bean.getRemark()));
        holder.line2.setText("￥" + bean.getPrice());
        // A picture shows only when there is an activity to give Glide and at least one image
        // name; only the first name is loaded.
        if (activity != null && bean.getImg() != null && bean.getImg().size() > 0) {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(activity).load(HttpCore.url("http://files.example/shoes/" + bean.getImg().get(0))).into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
