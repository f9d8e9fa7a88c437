/*
 * Shows a product's ordered processes, numbering each row from 1, and lets the user edit each
 * process's two prices in place. Price edits go straight into the bound bean through per-holder
 * watchers, and delete removes from the list itself, so the list from getData holds every change.
 * Insert and replace are handed to ProcessSetActivity with the row's position and a mode, and the
 * role button opens its dialog there too. The two permission flags are read on each bind, so
 * changing them takes effect only when rows are redrawn.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProcessSetActivity;
import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's processes in order. With the process permission a row can insert a process after
 * it, be replaced or removed; with the process-price permission its two prices and its roles can
 * be edited. The screen saves the whole list.
 */
public class ProcessListAdapter extends RecyclerView.Adapter<ProcessListAdapter.ViewHolder> {
    private final Context context;
    private List<ProcessModelBean.ProcessBean> data = new ArrayList<>();
    private ProcessSetActivity activity;
    /**
     * processSetEnabled shows the add, edit and delete buttons; processProcessSetEnabled enables
     * the price fields and the role button. Both start false.
     */
    private boolean processSetEnabled, processProcessSetEnabled;
    private String price1, price2;

    public ProcessListAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(ProcessSetActivity activity) {
        this.activity = activity;
    }

    public void setProcessSetEnabled(boolean processSetEnabled) {
        this.processSetEnabled = processSetEnabled;
    }

    public void setProcessProcessSetEnabled(boolean processProcessSetEnabled) {
        this.processProcessSetEnabled = processProcessSetEnabled;
    }

    /** The company's price ratio price1:price2. */
    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public List<ProcessModelBean.ProcessBean> getData() {
        return data;
    }

    public void setData(List<ProcessModelBean.ProcessBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_process_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProcessModelBean.ProcessBean bean = data.get(position);
        // Numbers come from the position, so they shift only because delete redraws every row.
        holder.name.setText((position + 1) + ". " + bean.getName());
        holder.bind(bean);
        holder.price1.setEnabled(processProcessSetEnabled);
        holder.price2.setEnabled(processProcessSetEnabled);
        // The role button shows only with the price permission and when the process has at least
        // one role entry.
        holder.role.setVisibility(processProcessSetEnabled && bean.getRoleProcessBean() != null && bean.getRoleProcessBean().size() > 0 ? View.VISIBLE : View.GONE);
        // The position is read at click time, so it stays right after rows above have moved.
        holder.role.setOnClickListener(v -> activity.showRoleDialog(bean, holder.getAdapterPosition()));
        int edit = processSetEnabled ? View.VISIBLE : View.GONE;
        holder.add.setVisibility(edit);
        holder.edit.setVisibility(edit);
        holder.delete.setVisibility(edit);
        // The second argument picks the mode: 0 for insert after this row, 1 for replace this row.
        holder.add.setOnClickListener(v -> activity.showProcessSelectDialog(holder.getAdapterPosition(), 0));
        holder.edit.setOnClickListener(v -> activity.showProcessSelectDialog(holder.getAdapterPosition(), 1));
        holder.delete.setOnClickListener(v -> {
            // Removes from the shared list and redraws every row so the numbers shift down; the
            // screen then refreshes its process names.
            data.remove(holder.getAdapterPosition());
            notifyDataSetChanged();
            activity.refreshProcessName();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, role, add, edit, delete;
        EditText price1, price2;
        /**
         * The bean the price watchers write to; null while bind sets the text.
         */
        ProcessModelBean.ProcessBean bean;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            price1 = v.findViewById(R.id.et_price1);
            price2 = v.findViewById(R.id.et_price2);
            role = v.findViewById(R.id.role);
            add = v.findViewById(R.id.add);
            edit = v.findViewById(R.id.edit);
            delete = v.findViewById(R.id.delete);
            // Watchers are added once per holder and write to whichever bean is bound now, so a
            // recycled row never edits its previous process.
            price1.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) bean.setPrice1(s.toString());
                }
            });
            price2.addTextChangedListener(new Watcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (bean != null) bean.setPrice2(s.toString());
                }
            });
        }

        /** Shows the row's prices; the watchers write edits back into the bean now bound. */
        void bind(ProcessModelBean.ProcessBean b) {
            // Clearing bean first keeps the two setText calls from writing the new text into the
            // previous bean; e.g. rebinding a holder from process A to B would otherwise set A's
            // price1 to B's.
            bean = null;
            price1.setText(b.getPrice1());
            price2.setText(b.getPrice2());
            bean = b;
        }
    }

    /**
     * Empty before and on callbacks, so a subclass supplies only afterTextChanged.
     */
    public abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
