/*
 * Shows the materials in a RecyclerView and turns edit and delete taps into callbacks that carry
 * the row's adapter position. Listeners are wired once per holder in onCreateViewHolder and read
 * the position when tapped. A screen mapping that position back to a material should therefore
 * read the list that getData returns, which is the same list the adapter shows. Each bind builds a
 * summary line from number, category and supplier, and a price line with an optional packing unit.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials being managed: name, number, category, supplier and price, with edit and delete
 * buttons that hand the row's position to the owning screen.
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.MaterialViewHolder> {

    /** The screen owning the list. */
    public interface Callback {
        default void openEdit(int position) {
        }

        default void showDeleteConfirm(int position) {
        }
    }

    private final Context context;
    /**
     * Empty until setData is called, so the list shows no rows before data arrives.
     */
    private List<MaterialProductBean.DataBean> data = new ArrayList<>();
    private Callback callback;

    public MaterialListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialProductBean.DataBean> data) {
        this.data = data;
    }

    public List<MaterialProductBean.DataBean> getData() {
        return data;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final MaterialViewHolder holder = new MaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_list, parent, false));
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap while the holder has no position (-1, for example during
                // removal) or while no callback is set.
                if (holder.getAdapterPosition() >= 0 && callback != null) {
                    callback.openEdit(holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() >= 0 && callback != null) {
                    callback.showDeleteConfirm(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewHolder holder, int position) {
        MaterialProductBean.DataBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        // A null or empty category falls back to 无类别. Otherwise String.join puts a hyphen between
        // its parts, so parts Leather and Upper give Leather-Upper.
        String category = bean.getCateStr() == null || bean.getCateStr().isEmpty() ? "无类别" : String.join("-", bean.getCateStr());
        // Number, category and supplier are joined with " | ", and an empty supplier name shows
        // 无供应商.
        holder.numberView.setText(bean.getNumber() + " | " + category + " | " + (StringUtils.isEmpty(bean.getSname()) ? "无供应商" : bean.getSname()));
        // Packing is appended after a slash only when present. For example, price 12 with packing
        // box shows ￥12/box, and with no packing just ￥12.
        holder.priceView.setText("￥" + bean.getPrice() + (StringUtils.isEmpty(bean.getPacking()) ? "" : "/" + bean.getPacking()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MaterialViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView, priceView, editView, deleteView;

        MaterialViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            priceView = (TextView) itemView.findViewById(R.id.price);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
