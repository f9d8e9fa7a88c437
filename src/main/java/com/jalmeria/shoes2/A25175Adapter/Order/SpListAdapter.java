/*
 * Shows products found by a scan or a search, one row each, with the first picture or a shoe
 * placeholder. Clicks and long clicks on a row pass the row view to a single listener, and the
 * caller maps it to a position in getData. setData shares the caller's list and does not notify,
 * so the caller refreshes the view after changing it. setList, getList and setItemClickListener
 * are other names for setData, getData and setOnItemClickListener.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Products found by a scan or a search: picture, name, number and spec. Clicks hand the row view
 * to the listener; the caller finds the position with getChildAdapterPosition.
 */
public class SpListAdapter extends RecyclerView.Adapter<SpListAdapter.SpViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    /**
     * Shared with the caller after setData; the empty default keeps getItemCount at 0 before any
     * data is set.
     */
    private List<ProductBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public SpListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductBean> data) {
        this.data = data;
    }

    public void setList(List<ProductBean> data) { setData(data); }

    public List<ProductBean> getData() {
        return data;
    }

    public List<ProductBean> getList() { return data; }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) { setOnItemClickListener(listener); }

    @NonNull
    @Override
    public SpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sp_list, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when no listener is set.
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
                // Returns true even when there is no listener, so a long press is always consumed
                // and does not go on to trigger a click.
                return true;
            }
        });
        return new SpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SpViewHolder holder, int position) {
        ProductBean bean = data.get(position);
        // Only the first image name is loaded.
        if (bean.getImg() != null && bean.getImg().size() > 0) {
            Glide.with(context).load("http://files.example/shoes/" + bean.getImg().get(0)).into(holder.imgView);
        } else {
            // Clearing Glide's request first stops a load started for the row this view showed
            // before from replacing the placeholder.
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.img_shoes);
        }
        holder.nameView.setText(bean.getName());
        holder.numberView.setText(bean.getNumber());
        // A null or empty spec reads "规格：无"; otherwise the spec follows the "规格：" label.
        holder.specView.setText(bean.getSpec() == null || bean.getSpec().isEmpty() ? "规格：无" : "规格：" + bean.getSpec());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SpViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView nameView, numberView, specView;

        SpViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
        }
    }
}
