/*
 * Shows OrderByWarehouseBean products as "number | name" rows in item_company_list and passes row
 * clicks to an OnProductItemClickListener. The click listener is attached once per created view,
 * not on each bind, and it hands over only the view. The list is kept by reference and replaced
 * with setData; the caller notifies.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product picker of the meter list filter: "number | name" rows; clicks go to the listener
 * with the row view (the screen finds the position).
 */
public class SelectProductAdapter extends RecyclerView.Adapter<SelectProductAdapter.ViewHolder> {

    public interface OnProductItemClickListener {
        void onItemClick(View view);

        /**
         * Declared, but this adapter attaches no long-click listener, so nothing here calls it.
         */
        void onItemLongClick(View view);
    }

    /**
     * Used only to get a LayoutInflater, so replacing it with setActivity affects only views
     * created afterwards.
     */
    private Activity activity;
    private List<OrderByWarehouseBean> data = new ArrayList<>();
    private OnProductItemClickListener listener;

    public SelectProductAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<OrderByWarehouseBean> data) {
        this.data = data;
    }

    public List<OrderByWarehouseBean> getData() {
        return data;
    }

    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_company_list, parent, false);
        // Set once per view rather than per bind, so recycled rows keep the same listener; the
        // field is read at click time, so a listener set after the views exist is still used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A number "A01" with the name "Boot" shows as "A01 | Boot".
        holder.nameView.setText(data.get(position).getNumber() + " | " + data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
