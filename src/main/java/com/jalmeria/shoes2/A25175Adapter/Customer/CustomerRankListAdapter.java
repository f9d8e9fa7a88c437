/*
 * Shows one name per row from a list the caller owns; setData neither copies nor notifies. The
 * three row buttons only report the row's current position to the single Callback. The Callback
 * does the editing and must notify the adapter itself. All four setter names store into that one
 * field, so the last one called wins.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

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
 * An editable list of names (customer ranks, product colours, labels or sizes). Each row has
 * buttons that ask the owning screen to add a name after it, edit it or delete it; the screen
 * changes getData and saves the whole list.
 */
public class CustomerRankListAdapter extends RecyclerView.Adapter<CustomerRankListAdapter.RankViewHolder> {

    /** The screen owning the list. */
    public interface Callback {
        /**
         * Each callback method has an empty default, so a screen overrides only the actions it
         * offers.
         */
        default void showAddDialog(int position) {
        }

        default void showEditDialog(int position) {
        }

        default void showDeleteDialog(int position) {
        }
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Null until a setter runs; clicks before then are ignored.
     */
    private Callback callback;

    public CustomerRankListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        return data;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    /**
     * This and the next two setters are aliases of setActivity for other owners; each replaces the
     * stored callback rather than adding one.
     */
    public void setFragment(Callback callback) { setActivity(callback); }

    public void setProductLabelFragment(Callback callback) { setActivity(callback); }

    public void setProductSizeFragment(Callback callback) { setActivity(callback); }

    @NonNull
    @Override
    public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final RankViewHolder holder = new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_customer_rank_list, parent, false));
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, so it stays right
                // after rows above were added or removed and notified. It is -1 (NO_POSITION)
                // while the holder is not bound to a current row, and the check below filters that
                // out.
                int position = holder.getAdapterPosition();
                if (callback != null && position >= 0) {
                    callback.showAddDialog(position);
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (callback != null && position >= 0) {
                    callback.showEditDialog(position);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (callback != null && position >= 0) {
                    callback.showDeleteDialog(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Rows are keyed only by their index, so the position the callback receives indexes
        // getData directly.
        holder.nameView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, addView, editView, deleteView;

        RankViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            addView = (TextView) itemView.findViewById(R.id.add);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
