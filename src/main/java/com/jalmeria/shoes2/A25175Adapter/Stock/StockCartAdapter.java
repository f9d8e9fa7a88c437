/*
 * Generic over the cart's row type: subclasses map T to its fields through the abstract accessors
 * and write a changed row back through store. The unit names are read from SpUtils once, in the
 * constructor, so later changes to them show only in a new adapter. Without a listener, a tap on
 * the tick flows through setChecked, store and notifyItemChanged, then through every Callback
 * method, each called with the whole list. pairMode is read at bind time, so switching it takes
 * effect when the rows are bound again.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one of the stored stock carts (stock in, stock out, transfer), type T. Each row shows its
 * tick, picture, name, number, colour/size, warehouse and the quantity at its price. Tapping the
 * tick goes to the OnItemClickListener when one is set; otherwise the row's tick flips, is stored,
 * and the owning screen totals the cart again. The quantity reads as pieces and loose pairs in
 * pair mode, else as total pairs.
 */
public abstract class StockCartAdapter<T> extends RecyclerView.Adapter<StockCartAdapter.CartViewHolder> {

    /** Told of taps on a row's tick and of long presses. */
    public interface OnItemClickListener {
        /**
         * Empty defaults let a screen override only the taps it handles.
         */
        default void onItemClick(View itemView) {
        }

        default void onItemChildClick(View itemView) {
        }

        default void onItemLongClick(View itemView) {
        }
    }

    /** The screen owning the cart; it overrides the one method it has. */
    public interface Callback<T> {
        /**
         * Each method does nothing by default, so calling all of them reaches whichever one the
         * screen overrides.
         */
        default void updateTotals(List<T> data) {
        }

        default void updateCartSummary(List<T> data) {
        }

        default void refreshMallSummary(List<T> data) {
        }

        default void updateMallSummary(List<T> data) {
        }

        default void updateCartView(List<T> data) {
        }

        default void updateCartTotalsAlt(List<T> data) {
        }

        default void refreshCartTotals(List<T> data) {
        }

        default void refreshCartSummary(List<T> data) {
        }
    }

    private final Context context;
    /**
     * Read once when the adapter is built, using stored preferences with fallback defaults.
     */
    private final String pieceUnit, pairUnit;
    private List<T> data = new ArrayList<>();
    /**
     * Pair mode is on until setPairMode(false).
     */
    private boolean pairMode = true;
    private Callback<T> callback;
    private OnItemClickListener listener;

    protected StockCartAdapter(Context context) {
        this.context = context;
        // Keys "jian" and "shuang"; "件" and "双" are used when nothing is stored.
        pieceUnit = SpUtils.getInstance(context).getString("jian", "件");
        pairUnit = SpUtils.getInstance(context).getString("shuang", "双");
    }

    // ---- the row type's fields, and storing a row ----

    protected abstract boolean isChecked(T row);

    /**
     * Must agree with isChecked, because the toggle flips whatever isChecked reads back.
     */
    protected abstract void setChecked(T row, boolean checked);

    /** Writes the row back to its cart. */
    protected abstract void store(T row);

    protected abstract String img(T row);

    protected abstract String name(T row);

    protected abstract String number(T row);

    protected abstract String color(T row);

    protected abstract String size(T row);

    protected abstract String wname(T row);

    protected abstract String price(T row);

    /**
     * amount and part make the pair-mode text (pieces, then loose pairs); unit is the total shown
     * otherwise.
     */
    protected abstract int amount(T row);

    protected abstract int part(T row);

    protected abstract int unit(T row);

    // ---- list and settings ----

    public void setData(List<T> data) {
        // Keeps the caller's list without copying and does not notify.
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /** Pair mode: the quantity as pieces plus loose pairs; otherwise as total pairs. */
    public void setPairMode(boolean pairMode) {
        this.pairMode = pairMode;
    }

    public void setActivity(Callback<T> callback) {
        this.callback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_product_mall_list, parent, false);
        final CartViewHolder holder = new CartViewHolder(view);
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener takes over the tick completely: the row is not flipped, stored or
                // retotalled. The listener receives the whole row view, not the tick.
                if (listener != null) {
                    listener.onItemClick(view);
                    return;
                }
                // The position is read at tap time; a negative one, given while the row is being
                // removed, is skipped.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                T row = data.get(position);
                // Flip, store, redraw, then totals, so the callbacks see the stored state.
                setChecked(row, !isChecked(row));
                store(row);
                notifyItemChanged(position);
                if (callback != null) {
                    // All eight methods get the same list in turn; only those the screen overrides
                    // act.
                    callback.updateTotals(data);
                    callback.updateCartSummary(data);
                    callback.refreshMallSummary(data);
                    callback.updateMallSummary(data);
                    callback.updateCartView(data);
                    callback.updateCartTotalsAlt(data);
                    callback.refreshCartTotals(data);
                    callback.refreshCartSummary(data);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(view);
                }
                // Always consumes the long press, even with no listener.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        T row = data.get(position);
        holder.checkView.setImageResource(isChecked(row) ? R.mipmap.right_round_blue : R.mipmap.right_round_grey);
        String img = img(row);
        // A non-empty file name is added to a fixed base address and loaded by Glide.
        if (img != null && !img.isEmpty()) {
            Glide.with(context).load("http://files.example/shoes/" + img).into(holder.imgView);
        } else {
            // Clearing cancels any earlier load into this recycled view, so a late image of
            // another row cannot replace the placeholder.
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.img_shoes);
        }
        // A null number shows nothing after the name.
        holder.nameView.setText(name(row) + " " + (number(row) == null ? "" : number(row)));
        String wname = wname(row);
        // The warehouse follows two spaces only when it is present.
        holder.specView.setText(color(row) + "/" + size(row) + (wname == null || wname.isEmpty() ? "" : "  " + wname));
        // With the default units, pair mode with amount 2 and part 3 gives "2件3双". Otherwise unit
        // 27 gives "27双", and with price "120" the row reads "￥120 × 27双".
        String quantity = pairMode ? amount(row) + pieceUnit + part(row) + pairUnit : unit(row) + pairUnit;
        holder.priceView.setText("￥" + price(row) + " × " + quantity);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CartViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView, imgView;
        TextView nameView, specView, priceView;

        CartViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            imgView = (ImageView) itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
