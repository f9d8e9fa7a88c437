/*
 * Lists catalogue processes by name for picking one, with text filtering. setData makes the full
 * list and the shown list the same caller's list; each filter run builds a fresh shown list from
 * the full one and swaps it in, so the full list stays whole for the next filter. Clicks hand over
 * only the row view, and its position indexes getData, which after filtering differs from the list
 * given to setData.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Meter.ProcessModelBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes of the catalogue to pick one from. The filter keeps the rows whose name contains the typed text; getData is the list shown,
 * so click positions index it.
 */
public class ProcessSelectListAdapter extends RecyclerView.Adapter<ProcessSelectListAdapter.ViewHolder> implements Filterable {
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<ProcessModelBean.ProcessBean> all = new ArrayList<>();
    private List<ProcessModelBean.ProcessBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public ProcessSelectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The two fields share the caller's list until a filter result replaces data; setData after
     * filtering shows every process again but does not notify.
     */
    public void setData(List<ProcessModelBean.ProcessBean> data) {
        this.all = data;
        this.data = data;
    }

    public List<ProcessModelBean.ProcessBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<ProcessModelBean.ProcessBean> shown = new ArrayList<>();
                for (ProcessModelBean.ProcessBean bean : all) {
                    // A null constraint keeps every process; otherwise the test is a
                    // case-sensitive substring, and a process with a null name is skipped. E.g.
                    // with names Sole and sole, typing so keeps only sole.
                    if (constraint == null || bean.getName() != null && bean.getName().contains(constraint)) shown.add(bean);
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                results.count = shown.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The new list replaces data, so a click position now indexes the filtered rows.
                data = (List<ProcessModelBean.ProcessBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_employee_list2, parent, false);
        // Set once per created view; the listener gets the row view, not a position or bean.
        view.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v);
        });
        // Returning true consumes the long click, so no plain click follows it.
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(v);
            return true;
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
        }
    }
}
