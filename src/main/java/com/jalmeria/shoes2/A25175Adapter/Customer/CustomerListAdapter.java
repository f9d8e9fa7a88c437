/*
 * Shows customers from a list the caller owns and keeps sorted. setData and the other setters only
 * change fields, so the caller must notify the adapter before the rows change. When a row is
 * bound, it asks getPositionForSection whether it is the first row of its letter, so headings
 * depend on the list being grouped by letter. Clicks are wired once per created view and pass the
 * row view, not a position, to the listener.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer rows by name, sorted by their sort letter; with the letters shown, the first row of
 * each letter carries it as a heading. getPositionForSection serves the letter side bar.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder> {

    /**
     * onItemLongClick has an empty default, so a listener only needs to implement onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        default void onItemLongClick(View view) {
        }
    }

    private final Context context;
    private List<CustomerBean2> data = new ArrayList<>();
    private boolean showLetter = true;
    private int selectMode;
    /**
     * Read when a click happens, so a listener set after the rows exist still gets their clicks;
     * while it is null, clicks are dropped.
     */
    private OnItemClickListener listener;

    public CustomerListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CustomerBean2> data) {
        this.data = data;
    }

    public void setList(List<CustomerBean2> data) { setData(data); }

    public List<CustomerBean2> getData() {
        return data;
    }

    public List<CustomerBean2> getList() { return data; }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }

    /** 0 lists customers, 1 picks one; the rows look the same in both. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The first row whose sort letter is this one, or -1 when there is none. */
    public int getPositionForSection(char section) {
        // Scans from the top and compares first characters case-insensitively: with letters A, a,
        // B, asking for 'a' gives 0 and asking for 'B' gives 2. Rows with a null or empty letter
        // are skipped.
        for (int i = 0; i < data.size(); i++) {
            String letters = data.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        CustomerBean2 bean = data.get(position);
        String letter = bean.getSortLetters();
        // A null letter never heads a group. An empty letter looks up ' ', which can only match a
        // row whose letter starts with a space and never this row, so it gets no heading either.
        // With letters A, A, B, row 1 finds 0, not 1, and hides its heading.
        boolean first = letter != null && getPositionForSection(letter.isEmpty() ? ' ' : letter.charAt(0)) == position;
        holder.letterView.setVisibility(showLetter && first ? View.VISIBLE : View.GONE);
        holder.letterView.setText(letter);
        holder.nameView.setText(bean.getCname());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView letterView, nameView;

        CustomerViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.catalog);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
