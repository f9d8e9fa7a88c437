/*
 * Shows companies by name and narrows them with a text filter. setData points both the full list
 * and the shown list at the given list. Each filter run rebuilds the shown list from the full one,
 * so successive filters never compound, and the original order is kept. Binding and getItemCount
 * read only the shown list. Click callbacks get just the row view, which the caller maps to an
 * index into getData.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of companies (or warehouses) by name. The filter keeps the rows whose name contains the
 * typed text; getData is the list shown, so click positions index it.
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder> implements Filterable {

    public interface CompanyItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    /**
     * The unfiltered source; every filter run starts from it.
     */
    private List<TryLoginBean.DataBean> all = new ArrayList<>();
    /**
     * The rows on screen, either the same list as all or the result of the last filter.
     */
    private List<TryLoginBean.DataBean> data = new ArrayList<>();
    private CompanyItemClickListener listener;

    public CompanyListAdapter(Context context) {
        this.context = context;
    }

    /** Shows the whole list; the caller notifies. */
    public void setData(List<TryLoginBean.DataBean> data) {
        // Both fields point at the caller's list, which clears any earlier filter result.
        this.all = data;
        this.data = data;
    }

    public List<TryLoginBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(CompanyItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(CompanyItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<TryLoginBean.DataBean> shown = new ArrayList<>();
                for (TryLoginBean.DataBean bean : all) {
                    // A null constraint keeps every company. Otherwise the match is case-sensitive
                    // and companies with a null name are dropped; with Alpha and Beta, the text ta
                    // keeps only Beta. An empty constraint keeps every non-null name.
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
                // Swaps in the new list and redraws every row, so positions from later clicks
                // index this filtered list.
                data = (List<TryLoginBean.DataBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Same as getFilter, returning a fresh filter.
     */
    public Filter getSearchFilter() {
        return getFilter();
    }

    @NonNull
    @Override
    public CompanyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
                // A long press is always consumed, so it never also fires the click handler.
                return true;
            }
        });
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyViewHolder holder, int position) {
        holder.nameView.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CompanyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        CompanyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
