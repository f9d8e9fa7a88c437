/*
 * Binds stock movement records into rows and shows or hides each row's edit and cancel controls by
 * two adapter-wide flags. The list arrives by reference through setData. Neither setData nor the
 * flag setters notify the adapter, so the caller must do that after changing either. Edit taps go
 * to the Callback set through setActivity or setFragment with the row's current position. Cancel
 * taps go to the same Callback with the record's id.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.StockDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stock movement rows (in, out or other): product, colour and size, pairs, price, warehouse,
 * operation and date, with edit and cancel buttons when the screen allows them.
 */
public class StockDetailInAdapter extends RecyclerView.Adapter<StockDetailInAdapter.DetailViewHolder> {

    /** The screen owning the list; it overrides the methods it has. */
    public interface Callback {
        /**
         * Each edit tap calls showEditDialog and then showEditPopup with the same position. A
         * screen that overrides only one of them gets just that one. A screen that overrides both
         * has both run.
         */
        default void showEditDialog(int position) {
        }

        default void showEditPopup(int position) {
        }

        /**
         * Receives the record's id rather than a position, so a confirm step does not depend on
         * where the row sits when the user answers.
         */
        default void showCancelConfirm(String id) {
        }
    }

    private final Context context;
    private List<StockDetailBean.ListBean> data = new ArrayList<>();
    /**
     * Both flags start true, so rows show edit and cancel until a screen turns them off.
     */
    private boolean canEdit = true;
    private boolean canDelete = true;
    private Callback callback;

    public StockDetailInAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<StockDetailBean.ListBean> data) {
        this.data = data;
    }

    public List<StockDetailBean.ListBean> getData() {
        return data;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    /**
     * The same as setCanEdit. The other alias pairs below forward to their setters in the same
     * way.
     */
    public void setEditEnabled(boolean canEdit) { setCanEdit(canEdit); }

    public void setEditable(boolean canEdit) { setCanEdit(canEdit); }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setDeleteEnabled(boolean canDelete) { setCanDelete(canDelete); }

    public void setDeletable(boolean canDelete) { setCanDelete(canDelete); }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    /**
     * The same as setActivity. Only one callback is held, so the later call replaces the earlier
     * one.
     */
    public void setFragment(Callback callback) { setActivity(callback); }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_detail_in, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailViewHolder holder, int position) {
        StockDetailBean.ListBean bean = data.get(position);
        holder.nameView.setText(bean.getPnumber() + " " + bean.getPname());
        // A null or empty colour or size shows as 默认, so colour red with an empty size reads
        // red/默认.
        holder.specView.setText((bean.getColor() == null || bean.getColor().isEmpty() ? "默认" : bean.getColor()) + "/"
                + (bean.getSize() == null || bean.getSize().isEmpty() ? "默认" : bean.getSize()));
        holder.unitView.setText(String.valueOf(bean.getUnit()));
        holder.priceView.setText("￥" + bean.getPrice());
        holder.warehouseView.setText(bean.getWname());
        holder.operView.setText(bean.getOper());
        holder.dateView.setText(bean.getDate());
        // Visibility is set both ways on every bind because a recycled holder keeps whatever the
        // previous row left on it.
        holder.editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.cancelView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind. They read the position at tap time instead of
        // capturing the bound position, which can go stale after inserts or removals.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns -1 while the row is being removed or before a layout
                // pass, so such taps are dropped.
                if (callback != null && pos >= 0) {
                    callback.showEditDialog(pos);
                    callback.showEditPopup(pos);
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (callback != null && pos >= 0) {
                    // The id is looked up in the adapter's current list at tap time, so it belongs
                    // to whatever row now holds that position.
                    callback.showCancelConfirm(data.get(pos).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, unitView, priceView, warehouseView, operView, dateView, editView, cancelView;

        DetailViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.pname);
            specView = (TextView) itemView.findViewById(R.id.spec);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            priceView = (TextView) itemView.findViewById(R.id.price);
            warehouseView = (TextView) itemView.findViewById(R.id.wname);
            operView = (TextView) itemView.findViewById(R.id.oper);
            dateView = (TextView) itemView.findViewById(R.id.date);
            editView = (TextView) itemView.findViewById(R.id.edit);
            cancelView = (TextView) itemView.findViewById(R.id.cancel);
        }
    }
}
