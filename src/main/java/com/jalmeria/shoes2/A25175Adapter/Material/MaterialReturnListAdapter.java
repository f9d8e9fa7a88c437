/*
 * Lists purchase return records, reusing the order list's row layout and view holder. The holder's
 * bind takes the number, date, supplier, warehouse, handler, money and remark, and the state text
 * is then overwritten with a fixed return label. Click and long click are attached to the row view
 * once, when it is inflated, and only pass that view to the listener.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialReturnListBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase returns: number, supplier, warehouse, date, handler, money and remark. Clicks hand the
 * row view to the listener; the caller finds the position with getChildAdapterPosition.
 */
public class MaterialReturnListAdapter extends RecyclerView.Adapter<MaterialOrderListAdapter.OrderViewHolder> {

    /**
     * Callbacks receive only the tapped row view, with no position or bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<MaterialReturnListBean.DataBean> data = new ArrayList<>();
    /**
     * Read when a click happens rather than when the view is created, so a listener set after rows
     * exist still gets the clicks.
     */
    private OnItemClickListener listener;

    public MaterialReturnListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialReturnListBean.DataBean> data) {
        this.data = data;
    }

    public List<MaterialReturnListBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MaterialOrderListAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_order_list, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // The long click is always reported as consumed, even with no listener, so a long
                // press never also fires a plain click.
                return true;
            }
        });
        return new MaterialOrderListAdapter.OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialOrderListAdapter.OrderViewHolder holder, int position) {
        MaterialReturnListBean.DataBean bean = data.get(position);
        holder.bind(bean.getNumber(), bean.getDate(), bean.getSupplyName(), bean.getWname(), bean.getEname(), bean.getMoney(), bean.getRemark());
        // Set after bind, so this label is the last text written to the state view for a return
        // row.
        holder.stateView.setText("退货");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
