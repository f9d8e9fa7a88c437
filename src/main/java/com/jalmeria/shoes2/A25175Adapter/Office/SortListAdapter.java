/*
 * Shows a list of plain text choices and marks one chosen row in blue. The adapter reads the
 * caller's list directly, and `onBindViewHolder` compares each row's position with the stored
 * selection to pick its text colour. Taps and long presses go to one listener through handlers
 * that are attached once per created row view. Those handlers hand over only the row view, never a
 * position. The adapter never notifies itself, so the caller must notify after changing the data
 * or the selection.
 */
package com.jalmeria.shoes2.A25175Adapter.Office;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of plain choices (sort orders, search types, states, paper sizes) with the selected row
 * shown in blue. Clicks hand the row view to the listener; the caller finds the position with
 * getChildAdapterPosition.
 */
public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.SortViewHolder> {

    /** Told of clicks on a row; a screen overrides the methods it uses. */
    public interface OnSortItemClickListener {
        /**
         * Every method has an empty default, so an implementation overrides only what it needs; a
         * tap calls three of these in turn, so overriding more than one makes a single tap run
         * each of them.
         */
        default void onItemClick(View view) {
        }

        default void onItemLongClick(View view) {
        }

        default void onSortItemClick(View view) {
        }

        default void onSortItemLongClick(View view) {
        }

        default void onItemChildClick(View view) {
        }
    }

    /**
     * Adds no methods, so a SortItemListener is accepted anywhere an OnSortItemClickListener is.
     */
    public interface SortItemListener extends OnSortItemClickListener {
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Bound positions start at 0, so -1 matches no row and every row shows the plain colour until
     * a position is set.
     */
    private int selectedPosition = -1;
    private OnSortItemClickListener listener;

    public SortListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * setItems and setList only forward to setData; the getters below all return that same list,
     * and the other selection and listener setters forward the same way.
     */
    public void setItems(List<String> data) { setData(data); }

    public void setList(List<String> data) { setData(data); }

    /** The live list, not a copy. */
    public List<String> getData() {
        return data;
    }

    public List<String> getItems() { return data; }

    public List<String> getList() { return data; }

    /** Marks the row shown in blue; -1 marks none. The caller notifies. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setSelected(int position) { setSelectedPosition(position); }

    public void setSelection(int position) { setSelectedPosition(position); }

    public void select(int position) { setSelectedPosition(position); }

    public void setOnItemClickListener(OnSortItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false);
        // Set once per created row view rather than on each bind, and reads the listener field at
        // tap time, so a listener set after rows exist still receives taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Called in this fixed order, each with the tapped row view.
                    listener.onItemClick(v);
                    listener.onSortItemClick(v);
                    listener.onItemChildClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                    listener.onSortItemLongClick(v);
                }
                // Returning true consumes the long press, so the tap handler does not also run for
                // it.
                return true;
            }
        });
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        holder.nameView.setText(data.get(position));
        // The colour is chosen only here, so after setSelectedPosition the old and new rows change
        // colour only once the caller notifies them.
        holder.nameView.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.blue_2E6BE6 : R.color.black_333333));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        SortViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
