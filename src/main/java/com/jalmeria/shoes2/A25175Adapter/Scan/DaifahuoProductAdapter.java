package com.jalmeria.shoes2.A25175Adapter.Scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What is still to send while shipping by scan: the lines of one order, or of all a customer's
 * orders (then each row also names its order). Each row shows the product, colour/size and the
 * pairs ordered, sent and not yet sent.
 */
public class DaifahuoProductAdapter extends RecyclerView.Adapter<DaifahuoProductAdapter.PendingViewHolder> {

    private final Context context;
    private List<DaiFaHuoOfCustomerBean> data = new ArrayList<>();
    private boolean showOrder;

    public DaifahuoProductAdapter(Context context) {
        this.context = context;
    }

    /** The lines of one order. Does not notify. */
    public void setOrderList(List<DaiFaHuoOfCustomerBean> data) {
        this.data = data;
        showOrder = false;
    }

    /** The lines of a customer's orders. Does not notify. */
    public void setCustomerOrderList(List<DaiFaHuoOfCustomerBean> data) {
        this.data = data;
        showOrder = true;
    }

    @NonNull
    @Override
    public PendingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PendingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daifahuo_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PendingViewHolder holder, int position) {
        DaiFaHuoOfCustomerBean bean = data.get(position);
        holder.orderView.setText("单号：" + bean.getOnumber());
        holder.orderView.setVisibility(showOrder ? View.VISIBLE : View.GONE);
        holder.nameView.setText(bean.getPname() + "  " + (bean.getPnumber() == null ? "" : bean.getPnumber()));
        holder.specView.setText((bean.getColor() == null ? "" : bean.getColor()) + "/" + (bean.getSize() == null ? "" : bean.getSize()));
        holder.unitView.setText("订货" + bean.getUnit() + "  已发" + bean.getSendedUnit() + "  未发" + bean.getNotSendUnit());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PendingViewHolder extends RecyclerView.ViewHolder {
        TextView orderView, nameView, specView, unitView;

        PendingViewHolder(View itemView) {
            super(itemView);
            orderView = (TextView) itemView.findViewById(R.id.onumber);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            unitView = (TextView) itemView.findViewById(R.id.unit);
        }
    }
}
