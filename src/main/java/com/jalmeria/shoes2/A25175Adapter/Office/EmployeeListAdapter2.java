/*
 * Keeps two lists: all, the full set given to setData, and data, the rows on screen. Each
 * getFilter call builds a new Filter that scans all on the Filter's worker thread and gathers the
 * matches into a fresh list. In publishResults on the main thread, that list becomes the shown one
 * and every row is rebound. Rows show a name and a blue or grey tick taken from isSelect, and row
 * clicks reach a listener that gets only the view. setEmployees, getEmployees and getSearchFilter
 * are aliases.
 */
package com.jalmeria.shoes2.A25175Adapter.Office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Employee rows to pick from, each ticked while selected. The filter keeps the employees whose
 * name contains the typed text; getData is the list shown, so click positions index it.
 */
public class EmployeeListAdapter2 extends RecyclerView.Adapter<EmployeeListAdapter2.EmployeeViewHolder> implements Filterable {

    public interface OnEmployeeItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Adds nothing to the base interface; either type can be passed to setOnItemClickListener.
     */
    public interface OnItemClickListener extends OnEmployeeItemClickListener {
    }

    private final Context context;
    private List<EmployeeBean> all = new ArrayList<>();
    private List<EmployeeBean> data = new ArrayList<>();
    private OnEmployeeItemClickListener listener;

    public EmployeeListAdapter2(Context context) {
        this.context = context;
    }

    /** Shows the whole list; the caller notifies. */
    public void setData(List<EmployeeBean> data) {
        // Both fields point at the caller's list, so until a filter runs, changes to that list
        // show directly. After filtering, data is a separate new list while all still references
        // the caller's.
        this.all = data;
        this.data = data;
    }

    public void setEmployees(List<EmployeeBean> data) { setData(data); }

    public List<EmployeeBean> getData() {
        return data;
    }

    public List<EmployeeBean> getEmployees() { return data; }

    public void setOnItemClickListener(OnEmployeeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<EmployeeBean> shown = new ArrayList<>();
                for (EmployeeBean bean : all) {
                    // A null constraint keeps every bean, even one with no name. Otherwise the
                    // match is a case-sensitive substring test and beans with a null name are
                    // dropped; typing "an" keeps "Dan" but not "DAN".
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
                // Swaps the shown list, so positions from getData now index the filtered rows. The
                // beans themselves are shared with all, so select flags carry over between the
                // filtered and full views.
                data = (List<EmployeeBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public Filter getSearchFilter() {
        return getFilter();
    }

    @NonNull
    @Override
    public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_employee_list2, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        // Returning true consumes the long press, so no ordinary click follows it, even when no
        // listener is set.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                return true;
            }
        });
        return new EmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeViewHolder holder, int position) {
        EmployeeBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        // The tick follows isSelect at bind time only, so changing a bean's flag needs a notify
        // before the image updates.
        holder.checkView.setImageResource(bean.isSelect() ? R.mipmap.right_round_blue : R.mipmap.right_round_grey);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class EmployeeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        EmployeeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            checkView = itemView.findViewById(R.id.check);
        }
    }
}
