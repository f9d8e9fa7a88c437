/*
 * Gives each position of a directory an editable name field and writes every edit straight back
 * into that position's bean, so the list from getData already holds the typed names. Each holder
 * adds its text watcher once, at creation. Binding only changes which bean that watcher writes to.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Adapter.Product.ProcessListAdapter;
import com.jalmeria.shoes2.A25175Bean.WareHouseBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The position rows of the directory dialog: one name field per position, typed straight into
 * the row's bean.
 */
public class WareHoustSetAdapter extends RecyclerView.Adapter<WareHoustSetAdapter.ViewHolder> {
    private final Context context;
    private List<WareHouseBean.DetailBean> data = new ArrayList<>();

    public WareHoustSetAdapter(Context context) {
        this.context = context;
    }

    public List<WareHouseBean.DetailBean> getData() {
        return data;
    }

    /**
     * Keeps the given list itself, so edits reach the caller's beans; after replacing it, the
     * caller has to notify the adapter.
     */
    public void setData(List<WareHouseBean.DetailBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_warehouse_set, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is cleared before setText because setText fires the watcher. If the previous
        // row's bean were still attached, it would receive this row's name.
        holder.bean = null;
        holder.name.setText(data.get(position).getName());
        holder.bean = data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText name;
        WareHouseBean.DetailBean bean;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.et_name);
            name.addTextChangedListener(new ProcessListAdapter.Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // A null bean means a bind is under way, so that change is not stored.
                    if (bean != null) bean.setName(s.toString());
                }
            });
        }
    }
}
