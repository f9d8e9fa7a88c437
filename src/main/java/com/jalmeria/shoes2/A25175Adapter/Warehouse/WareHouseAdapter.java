/*
 * Shows warehouse rows and sends their controls to the WareListActivity given through setActivity.
 * The negative-stock box, the directory button and delete call that screen; edit starts
 * AddWarehouseActivity itself. setActivity has to be called before any row is clicked, since every
 * listener but edit calls the activity.
 */
package com.jalmeria.shoes2.A25175Adapter.Warehouse;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.WareHouse.AddWarehouseActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.WareHouse.WareListActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Warehouse rows: name, the negative-stock switch, and buttons for its directories, editing and
 * deleting, all handled by the warehouse list screen.
 */
public class WareHouseAdapter extends RecyclerView.Adapter<WareHouseAdapter.ViewHolder> {
    private final Context context;
    private List<WareHouseBean> data = new ArrayList<>();
    private WareListActivity activity;

    public WareHouseAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(WareListActivity activity) {
        this.activity = activity;
    }

    public void setData(List<WareHouseBean> data) {
        this.data = data;
    }

    public List<WareHouseBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_warehouse_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WareHouseBean bean = data.get(position);
        holder.name.setText(bean.getName());
        holder.negative.setOnClickListener(null);
        // A negative value of 1 shows the box checked; any other value shows it unchecked.
        holder.negative.setChecked(bean.getNegative() == 1);
        // The click has already toggled the box when this runs, so checked sends 1 and unchecked
        // sends 0. getAdapterPosition gives the row's current place rather than the bound
        // position, so it stays right after rows above change.
        holder.negative.setOnClickListener(v -> activity.updateNegative(bean.getId(), holder.negative.isChecked() ? 1 : 0, holder.getAdapterPosition()));
        holder.directory.setOnClickListener(v -> activity.showDirectory(bean));
        // Delete passes the id with the same live adapter position.
        holder.delete.setOnClickListener(v -> activity.showDeleteConfirm(bean.getId(), holder.getAdapterPosition()));
        holder.edit.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddWarehouseActivity.class);
            intent.putExtra("isEdit", true);
            intent.putExtra("id", bean.getId());
            // The negative flag travels as text, so 1 is sent as "1"; isEdit marks the screen as
            // editing rather than adding.
            intent.putExtra("negative", bean.getNegative() + "");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, directory, edit, delete;
        CheckBox negative;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            negative = v.findViewById(R.id.ck_negative);
            directory = v.findViewById(R.id.directory);
            edit = v.findViewById(R.id.edit);
            delete = v.findViewById(R.id.delete);
        }
    }
}
