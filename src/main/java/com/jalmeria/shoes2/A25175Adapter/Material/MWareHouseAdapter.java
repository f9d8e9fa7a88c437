/*
 * Shows the material warehouses in a RecyclerView and passes edit and delete taps to a Callback as
 * the row's own values. The edit and delete buttons are shown or hidden from two flags read at
 * bind time, so changing a flag needs a notify before rows already on screen follow. Button
 * listeners are attached on every bind, each capturing that row's bean. They do nothing until
 * setItemClickListener supplies a callback.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialWareListBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The material warehouses: name and remark, with edit and delete buttons when permitted.
 */
public class MWareHouseAdapter extends RecyclerView.Adapter<MWareHouseAdapter.WareViewHolder> {

    /** The screen owning the list: edit opens its form, delete its confirmation. */
    public interface Callback {
        /**
         * Default no-op bodies let a screen implement only the actions it offers.
         */
        default void showEditDialog(String id, String name, String remark, String sort) {
        }

        /**
         * Receives the id of the warehouse whose delete button was tapped.
         */
        default void showToast(String id) {
        }
    }

    private final Context context;
    private List<MaterialWareListBean.DataBean> data = new ArrayList<>();
    /**
     * Both default to false, so the buttons start hidden.
     */
    private boolean editable, deletable;
    private Callback callback;

    public MWareHouseAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialWareListBean.DataBean> data) {
        this.data = data;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public WareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WareViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_ware, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WareViewHolder holder, int position) {
        final MaterialWareListBean.DataBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        // An empty remark shows 无备注 instead of blank text. The edit callback still receives the
        // raw remark, not this placeholder.
        holder.remarkView.setText(StringUtils.isEmpty(bean.getRemark()) ? "无备注" : bean.getRemark());
        holder.editView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
        // Set on every bind because each listener captures this position's final bean. A recycled
        // holder gets new listeners, so a tap always refers to the warehouse now shown.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes id, name, remark and sort, in that order.
                if (callback != null) callback.showEditDialog(bean.getId(), bean.getName(), bean.getRemark(), bean.getSort());
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.showToast(bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class WareViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, remarkView, editView, deleteView;

        WareViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
