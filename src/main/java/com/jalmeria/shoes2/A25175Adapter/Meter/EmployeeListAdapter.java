/*
 * Shows employee beans as rows of number, name and phone under letter headings, for a list the
 * screen has already put in sort-letter order. onBindViewHolder asks getPositionForSection for the
 * first row with the bean's letter and shows the heading only on that row. The same method lets a
 * side bar scroll to a letter. Clicks and long clicks are passed on with the row view.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The employees in the order of their sort letters; the first employee of each letter carries it
 * as a heading. getPositionForSection serves the letter side bar.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.EmployeeViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<EmployeeBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public EmployeeListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<EmployeeBean> data) {
        this.data = data;
    }

    public List<EmployeeBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The first row whose sort letter is this one, or -1 when there is none. */
    public int getPositionForSection(char section) {
        // A linear scan from the top, so each call looks at up to every row. The match is on the
        // exact first char with no case folding, so 'a' and 'A' are different sections. With
        // letters A, A, B, the call for 'B' returns 2 and the call for 'C' returns -1.
        for (int i = 0; i < data.size(); i++) {
            String letters = data.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public EmployeeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_list, parent, false);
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
                // Consumes the long press so no click follows it.
                return true;
            }
        });
        return new EmployeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmployeeViewHolder holder, int position) {
        EmployeeBean bean = data.get(position);
        String letter = bean.getSortLetters();
        // A row shows its heading only when it is the first row with its letter. For example,
        // letters A, A, B give headings on rows 0 and 2 and none on row 1. A null or empty letter
        // gives no heading.
        boolean first = letter != null && !letter.isEmpty() && getPositionForSection(letter.charAt(0)) == position;
        holder.letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letterView.setText(letter);
        // The parts are joined with two spaces; a null number, name or phone shows as the text
        // null.
        holder.nameView.setText(bean.getNumber() + "  " + bean.getName() + "  " + bean.getPhone());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class EmployeeViewHolder extends RecyclerView.ViewHolder {
        TextView letterView, nameView;

        EmployeeViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.catalog);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
