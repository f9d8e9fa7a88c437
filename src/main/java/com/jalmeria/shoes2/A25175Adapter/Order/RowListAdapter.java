/*
 * Subclasses write only bind, using spec for the colour/size text and the holder's public views.
 * This base holds the list, inflates item_order_row and wires the clicks once per created view.
 * Lists are taken by reference with no notify, so callers refresh the view themselves after
 * setData.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the order part's plain list adapters: rows of item_order_row (name, number and two lines
 * of text, an optional picture) filled by bind. Clicks hand the row view to the listener; the
 * caller finds the position with getChildAdapterPosition.
 */
public abstract class RowListAdapter<T> extends RecyclerView.Adapter<RowListAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    protected final Context context;
    /**
     * Protected so subclasses can read rows directly; starts empty so the count is zero before
     * setData.
     */
    protected List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    protected RowListAdapter(Context context) {
        this.context = context;
    }

    /**
     * No copy and no notify; a null list counts as zero rows.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Fills one row from its bean. */
    protected abstract void bind(RowHolder holder, T bean);

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_row, parent, false);
        // The listener is read at click time, so it may be set after rows are created.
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
                // The long press is consumed only when a listener took it; otherwise false lets
                // normal handling go on.
                return listener != null;
            }
        });
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        bind(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** "a/b" of colour and size, "默认" for a blank one. */
    protected static String spec(String color, String size) {
        // For example spec("Black", null) gives "Black/默认", and spec("", "40") gives "默认/40".
        return (color == null || color.isEmpty() ? "默认" : color) + "/" + (size == null || size.isEmpty() ? "默认" : size);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        /**
         * Public and final so any subclass's bind can set them directly; bind decides whether img
         * is used.
         */
        public final ImageView img;
        public final TextView name, number, line1, line2;

        public RowHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
        }
    }
}
