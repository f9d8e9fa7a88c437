/*
 * Edits the roles of one process row in place. Each RoleProcessBean is shown as a checkbox with
 * its name and two price fields. The holder's listeners write every tick or typed price straight
 * back into the bean the holder currently holds, so the caller's beans change with no callback.
 * onBindViewHolder detaches the bean while it fills the views, so filling them is not taken for
 * user edits.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProcessSetActivity;
import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles of one process row (position): a role is ticked to take part and gets its own two
 * prices. Edits go straight into the process row's role beans, which the screen saves.
 */
public class RoleProcessListAdapter extends RecyclerView.Adapter<RoleProcessListAdapter.ViewHolder> {
    private final Context context;
    private List<ProcessModelBean.RoleProcessBean> data = new ArrayList<>();
    private ProcessSetActivity activity;
    private int position;

    public RoleProcessListAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(ProcessSetActivity activity) {
        this.activity = activity;
    }

    /** The process row whose roles are shown. */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(List<ProcessModelBean.RoleProcessBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_role_process, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProcessModelBean.RoleProcessBean bean = data.get(position);
        // Cleared first because setChecked and setText fire the listeners set in the constructor.
        // With the old bean still attached, the new row's tick and prices would be written into
        // the row this holder showed before.
        holder.bean = null;
        holder.check.setText(bean.getName());
        holder.check.setChecked(bean.isChecked());
        holder.price1.setText(bean.getPrice1());
        holder.price2.setText(bean.getPrice2());
        // The bean is attached only after the views show it, so later edits by the user land in
        // it.
        holder.bean = bean;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        EditText price1, price2;
        /**
         * The bean the listeners write to; it is null while binding.
         */
        ProcessModelBean.RoleProcessBean bean;

        ViewHolder(View v) {
            super(v);
            check = v.findViewById(R.id.ck_role);
            price1 = v.findViewById(R.id.et_price1);
            price2 = v.findViewById(R.id.et_price2);
            // The listeners are made once per holder and act on whichever bean is attached, so a
            // recycled holder needs no new listeners.
            check.setOnCheckedChangeListener((b, checked) -> {
                if (bean != null) bean.setChecked(checked);
            });
            price1.addTextChangedListener(new ProcessListAdapter.Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Prices are stored as the raw text, without parsing.
                    if (bean != null) bean.setPrice1(s.toString());
                }
            });
            price2.addTextChangedListener(new ProcessListAdapter.Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) bean.setPrice2(s.toString());
                }
            });
        }
    }
}
