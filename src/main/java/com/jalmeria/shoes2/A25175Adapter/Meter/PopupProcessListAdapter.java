/*
 * Keeps two lists of company account beans: all, the full set from setList, and list, the rows
 * shown. getSearchFilter builds a Filter whose work step picks matches from all and whose publish
 * step swaps them into list and redraws every row. Until a filter runs, both fields point at the
 * same list, so getList returns the caller's own list.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pick lists of the meter check filters (operators, processes, products) by name. The search
 * filter keeps the rows whose name contains the typed text; getList is the list shown, so click
 * positions index it.
 */
public class PopupProcessListAdapter extends RecyclerView.Adapter<PopupProcessListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    /**
     * A filter never changes this list, so each search starts from the whole set, not from the
     * last result.
     */
    private List<CompanyAccountBean> all = new ArrayList<>();
    private List<CompanyAccountBean> list = new ArrayList<>();
    private ItemClickListener listener;

    public PopupProcessListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CompanyAccountBean> list) {
        // Both fields get the same reference, which also drops any earlier search result; the
        // caller notifies.
        this.all = list;
        this.list = list;
    }

    public List<CompanyAccountBean> getList() {
        return list;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public Filter getSearchFilter() {
        // Returns a new Filter on each call; call filter on it with the typed text.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CompanyAccountBean> shown = new ArrayList<>();
                for (CompanyAccountBean bean : all) {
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
                // Runs on the main thread and replaces the old list rather than changing it, then
                // redraws every row.
                list = (List<CompanyAccountBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_list, parent, false);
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
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads list, not all, so click positions index the filtered rows.
        holder.nameView.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
