/*
 * Lists transport companies and narrows them by name through Android's Filter. The adapter keeps
 * two references: all is the list given to setData and is what filtering reads, and data is the
 * list shown, which publishResults replaces with a new list. Until a filter runs, both point to
 * the same caller list. After a filter runs, getData returns the filtered copy, so click positions
 * must be read against getData, not the list passed in. The alias methods forward to setData,
 * getData, setOnItemClickListener and getFilter.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport company rows: name and address. The filter keeps the rows whose name contains the
 * typed text; getData is the list shown, so click positions index it.
 */
public class TransportListAdapter2 extends RecyclerView.Adapter<TransportListAdapter2.TransportViewHolder> implements Filterable {

    public interface TransportItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<CompanyAccountBean> all = new ArrayList<>();
    private List<CompanyAccountBean> data = new ArrayList<>();
    private TransportItemClickListener listener;

    public TransportListAdapter2(Context context) {
        this.context = context;
    }

    /** Shows the whole list; the caller notifies. */
    public void setData(List<CompanyAccountBean> data) {
        // Both fields take the same reference, so any filter that was applied is dropped.
        this.all = data;
        this.data = data;
    }

    public void setTransports(List<CompanyAccountBean> data) { setData(data); }

    public List<CompanyAccountBean> getData() {
        return data;
    }

    public List<CompanyAccountBean> getTransports() { return data; }

    public void setOnItemClickListener(TransportItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(TransportItemClickListener listener) { setOnItemClickListener(listener); }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; filtering reads all on a worker thread, and results are
        // published on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CompanyAccountBean> shown = new ArrayList<>();
                for (CompanyAccountBean bean : all) {
                    // A null constraint keeps every row. An empty one keeps only rows with a
                    // non-null name, because every string contains the empty text. Matching is
                    // case-sensitive.
                    if (constraint == null || bean.getName() != null && bean.getName().contains(constraint)) {
                        shown.add(bean);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                results.count = shown.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list while all stays as set, so later filters still start
                // from every company.
                data = (List<CompanyAccountBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public Filter getSearchFilter() {
        return getFilter();
    }

    @NonNull
    @Override
    public TransportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transport_list2, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Always consumes the long press, whether or not a listener is set.
                return true;
            }
        });
        return new TransportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransportViewHolder holder, int position) {
        // Reads the shown list, so row positions follow the current filter.
        holder.nameView.setText(data.get(position).getName());
        holder.addressView.setText(data.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TransportViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, addressView;

        TransportViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addressView = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
