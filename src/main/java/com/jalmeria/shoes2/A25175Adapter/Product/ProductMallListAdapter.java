/*
 * Binds rows of a stored cart whose beans are ELocalProductBean, ELocalProductBean2 or
 * EOrderProductBean, picking getters by the bean's run-time class because T alone cannot tell them
 * apart. The list is the caller's own by reference. A tick tap goes wholly to the
 * ItemCheckListener when one is set. Otherwise it is handled here: the tick flips, the bean is
 * saved to the repository for its class, the row rebinds, and every Callback method gets the whole
 * list. Many public setters are alias names that forward to one field.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ELocalProductBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.EOrderProductBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.ELocalProductRepository;
import com.jalmeria.shoes2.cart.EOrderProductRepository;
import com.jalmeria.shoes2.cart.LocalProductRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart rows of one of the stored carts: ELocalProductBean, ELocalProductBean2 or
 * EOrderProductBean, the type T the screen declares. Each row shows its tick, picture, name, spec
 * and pairs at their price. Tapping the tick goes to the ItemCheckListener when one is set;
 * otherwise the row's tick flips, is stored, and the owning screen totals the cart again.
 */
public class ProductMallListAdapter<T> extends RecyclerView.Adapter<ProductMallListAdapter.MallViewHolder> {

    /** Told of taps on a row's tick and of long presses. */
    public interface ItemCheckListener {
        /**
         * Every method is a no-op by default, so a listener overrides only the events it needs.
         */
        default void onCheckClick(View itemView) {
        }

        default void onItemClick(View itemView) {
        }

        default void onItemLongClick(View itemView) {
        }
    }

    /** The screen owning the cart; it overrides the one method it has. */
    public interface Callback<T> {
        default void updateSummary(List<T> data) {
        }

        default void updateTotal(List<T> data) {
        }

        default void updateTotals(List<T> data) {
        }

        default void updateCartSummary(List<T> data) {
        }

        default void refreshCartSummary(List<T> data) {
        }

        default void refreshCartTotal(List<T> data) {
        }

        default void refreshCart(List<T> data) {
        }

        default void refreshMallSummary(List<T> data) {
        }

        default void updateMallSummary(List<T> data) {
        }

        default void updateMallTotal(List<T> data) {
        }
    }

    private final Context context;
    private List<T> data = new ArrayList<>();
    private boolean mode;
    private Callback<T> callback;
    private ItemCheckListener listener;

    public ProductMallListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void setItems(List<T> data) { setData(data); }

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() { return data; }

    /** A flag of the owning screen; the rows look the same either way. */
    public void setPairMode(boolean mode) {
        this.mode = mode;
    }

    /**
     * setShowStock, setShowCheckBox and the other aliases below all write the same mode flag, so
     * whichever is called last decides it.
     */
    public void setShowStock(boolean mode) { setPairMode(mode); }

    public void setShowCheckBox(boolean mode) { setPairMode(mode); }

    public void setShowCheckedOnly(boolean mode) { setPairMode(mode); }

    public void setCommonOnly(boolean mode) { setPairMode(mode); }

    public void setCheckable(boolean mode) { setPairMode(mode); }

    public void setSelectable(boolean mode) { setPairMode(mode); }

    public void setActivity(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * setCallback and setActivity fill the same slot, and a later call replaces the earlier
     * callback.
     */
    public void setCallback(Callback<T> callback) { setActivity(callback); }

    public void setOnItemCheckListener(ItemCheckListener listener) {
        this.listener = listener;
    }

    public void setItemCheckListener(ItemCheckListener listener) { setOnItemCheckListener(listener); }

    @NonNull
    @Override
    public MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_product_mall_list, parent, false);
        final MallViewHolder holder = new MallViewHolder(view);
        // The handler is set once per holder rather than on every bind. The row is found from the
        // holder's current adapter position when the tick is tapped.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the adapter neither flips nor stores the tick. Both
                // listener methods get the whole row view, and the rest is up to the listener.
                if (listener != null) {
                    listener.onCheckClick(view);
                    listener.onItemClick(view);
                    return;
                }
                int position = holder.getAdapterPosition();
                // A negative position means the holder is no longer tied to a row, as while it is
                // being removed, so the tap is ignored.
                if (position < 0) {
                    return;
                }
                toggle(data.get(position));
                // Rebinding the row repaints the tick from the flipped value.
                notifyItemChanged(position);
                // All ten methods are called in turn with the full list, and those the screen has
                // not overridden do nothing.
                if (callback != null) {
                    callback.updateSummary(data);
                    callback.updateTotal(data);
                    callback.updateTotals(data);
                    callback.updateCartSummary(data);
                    callback.refreshCartSummary(data);
                    callback.refreshCartTotal(data);
                    callback.refreshCart(data);
                    callback.refreshMallSummary(data);
                    callback.updateMallSummary(data);
                    callback.updateMallTotal(data);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(view);
                }
                // Returns true even with no listener, so every long press is consumed.
                return true;
            }
        });
        return holder;
    }

    /** Flips the row's tick and stores it in its own cart. */
    private static void toggle(Object bean) {
        if (bean instanceof ELocalProductBean) {
            ELocalProductBean b = (ELocalProductBean) bean;
            b.setIsCheck(!b.getIsCheck());
            ELocalProductRepository.getInstance().update(b);
        } else if (bean instanceof ELocalProductBean2) {
            ELocalProductBean2 b = (ELocalProductBean2) bean;
            b.setIsCheck(!b.getIsCheck());
            LocalProductRepository.getInstance().update(b);
        } else if (bean instanceof EOrderProductBean) {
            EOrderProductBean b = (EOrderProductBean) bean;
            b.setIsCheck(!b.getIsCheck());
            EOrderProductRepository.getInstance().update(b);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MallViewHolder holder, int position) {
        // Uses the same instanceof chain as toggle. Each bean type supplies the same seven fields
        // to bind.
        Object bean = data.get(position);
        if (bean instanceof ELocalProductBean) {
            ELocalProductBean b = (ELocalProductBean) bean;
            bind(holder, b.getIsCheck(), b.getImg(), b.getName(), b.getColor(), b.getSize(), b.getPrice(), b.getUnit());
        } else if (bean instanceof ELocalProductBean2) {
            ELocalProductBean2 b = (ELocalProductBean2) bean;
            bind(holder, b.getIsCheck(), b.getImg(), b.getName(), b.getColor(), b.getSize(), b.getPrice(), b.getUnit());
        } else if (bean instanceof EOrderProductBean) {
            EOrderProductBean b = (EOrderProductBean) bean;
            bind(holder, b.getIsCheck(), b.getImg(), b.getName(), b.getColor(), b.getSize(), b.getPrice(), b.getUnit());
        }
    }

    private void bind(MallViewHolder holder, boolean checked, String img, String name, String color,
                      String size, String price, int unit) {
        // A ticked row shows the blue mark and an unticked one the grey.
        holder.checkView.setImageResource(checked ? R.mipmap.right_round_blue : R.mipmap.right_round_grey);
        if (img != null && !img.isEmpty()) {
            // The stored name is appended to a fixed base and passed through HttpCore.url before
            // Glide loads it into the row.
            Glide.with(context).load(com.jalmeria.shoes2.A25175Http.HttpCore.url("http://files.example/shoes/" + img)).into(holder.imgView);
        } else {
            // Clearing first stops a load still running for this view's previous row from
            // replacing the placeholder.
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.img_shoes);
        }
        holder.nameView.setText(name);
        // For example, colour Black and size 40 read Black/40.
        holder.specView.setText(color + "/" + size);
        // A price of "128" with unit 3 reads ￥128 × 3.
        holder.priceView.setText("￥" + price + " × " + unit);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MallViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView, imgView;
        TextView nameView, specView, priceView;

        MallViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            imgView = (ImageView) itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
