/*
 * Shows JuShuiTan purchase orders in a RecyclerView and routes three kinds of taps. Whole-row
 * clicks and long clicks go to the OnItemClickListener with only the tapped view. Each row's
 * detail and choose buttons send that row's own order data to the Callback. Each tap reads the
 * current listener or callback field and does nothing while it is null, so both can be set before
 * or after rows are bound. The owning screen passes its list through setData and notifies the
 * adapter itself.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.JushuiTanMaterialBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The JuShuiTan purchase orders: order numbers, date, supplier and status, with a button showing
 * the order's items and one choosing the order for scanning in.
 */
public class JuShuiTanMaterialListAdapter extends RecyclerView.Adapter<JuShuiTanMaterialListAdapter.OrderViewHolder> {

    /**
     * Receives only the row view, not a position or an order.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /** The screen owning the list. */
    public interface Callback {
        /**
         * Both methods default to doing nothing, so a screen implements only the one it uses.
         */
        default void showDetails(List<JushuiTanMaterialBean.DatasBean.ItemsBean> items) {
        }

        default void returnResult(String supplierId, String poid, String soid) {
        }
    }

    private final Context context;
    private List<JushuiTanMaterialBean.DatasBean> data = new ArrayList<>();
    private Callback callback;
    private OnItemClickListener listener;

    public JuShuiTanMaterialListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<JushuiTanMaterialBean.DatasBean> data) {
        this.data = data;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jushuitan_material, parent, false);
        // Row listeners are attached once per holder here, not on every bind, because they need no
        // row data.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        final JushuiTanMaterialBean.DatasBean order = data.get(position);
        holder.numberView.setText("采购单：" + order.getPo_id() + "  外部单：" + order.getSo_id());
        holder.infoView.setText(order.getPo_date() + " | " + order.getSeller() + " | " + order.getStatus());
        // The button listeners are set on every bind because each captures the final order for
        // this position. Rebinding a recycled holder replaces them, so a tap always acts on the
        // order now shown.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.showDetails(order.getItems());
            }
        });
        holder.chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the supplier id, the purchase order number and the external order
                // number, in that order. For example, an order with po_id P1 and so_id S1 gives P1
                // and S1 as the second and third arguments.
                if (callback != null) callback.returnResult(order.getSupplier_id(), order.getPo_id(), order.getSo_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, infoView, detailView, chooseView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.number);
            infoView = (TextView) itemView.findViewById(R.id.info);
            detailView = (TextView) itemView.findViewById(R.id.detail);
            chooseView = (TextView) itemView.findViewById(R.id.choose);
        }
    }
}
