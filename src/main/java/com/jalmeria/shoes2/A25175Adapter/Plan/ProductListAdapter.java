/*
 * Shows products as rows and routes three kinds of input: row clicks and long clicks go to the
 * OnChildStateListener, the cart button goes to the Callback, and the checkbox adds or removes the
 * bound product in the ticked set. The set holds the ProductBean objects themselves, matched by
 * their equals and hashCode, so a tick follows its bean through scrolling and recycling, and
 * shareTicks lets two adapters over the same beans use one set. getSelectedItems reads the set
 * back against the current list. Several setters and getters are aliases that reach the same
 * field, and itemLayout is the hook a subclass overrides for another row layout.
 */
package com.jalmeria.shoes2.A25175Adapter.Plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Product rows: picture, name, number, spec, when shown, price and, while multi-select is on,
 * a check the user ticks to pick the product (for label printing). The cart button hands the
 * product to the owning screen, which opens its spec dialog. Row clicks go to the
 * OnChildStateListener.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /** Told of clicks and of rows coming onto and leaving the screen. */
    public interface OnChildStateListener {
        /**
         * Every method has an empty default, so an implementer overrides only the events it needs.
         */
        default void onChildClick(View view) {
        }

        default void onChildLongClick(View view) {
        }

        default void onItemClick(View view) {
        }

        default void onItemLongClick(View view) {
        }

        default void onChildAttached(View view) {
        }

        default void onChildDetached(View view) {
        }
    }

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        /**
         * Both methods are empty by default and the cart button calls both in turn, so the screen
         * gets whichever one it overrides.
         */
        default void showProductDialog(ProductBean product) {
        }

        default void showProductDetail(ProductBean product) {
        }
    }

    protected final Context context;
    private List<ProductBean> data = new ArrayList<>();
    /**
     * Price shows unless turned off; the checkbox stays hidden until setMultiSelect(true).
     */
    private boolean showPrice = true;
    private boolean checkable = false;
    /**
     * Replaced, not copied, by shareTicks, so after that call both adapters add to and read one
     * set.
     */
    private Set<ProductBean> ticked = new HashSet<>();
    private Callback callback;
    private OnChildStateListener listener;

    public ProductListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductBean> data) {
        this.data = data;
    }

    public void setItems(List<ProductBean> data) { setData(data); }

    public void setList(List<ProductBean> data) { setData(data); }

    public List<ProductBean> getData() {
        return data;
    }

    public List<ProductBean> getList() { return data; }

    /** The ticked products of the rows now listed, in list order. */
    public List<ProductBean> getSelectedItems() {
        // Walks data rather than the set, so ticked products no longer in this list are left out,
        // and a product listed twice and ticked appears twice; an untouched set gives an empty
        // list.
        List<ProductBean> selected = new ArrayList<>();
        for (ProductBean bean : data) {
            if (ticked.contains(bean)) selected.add(bean);
        }
        return selected;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setCheckable(boolean showPrice) { setShowPrice(showPrice); }

    public void setMultiSelect(boolean multiSelect) { this.checkable = multiSelect; }

    /** Shares the other adapter's ticks (the same products in list and grid view). */
    public void shareTicks(ProductListAdapter other) { this.ticked = other.ticked; }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) { setActivity(callback); }

    public void setListener(Callback callback) { setActivity(callback); }

    public void setOnChildStateListener(OnChildStateListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnChildStateListener listener) { setOnChildStateListener(listener); }

    /**
     * A subclass returning another layout must keep the ids ProductViewHolder looks up, or those
     * views come back null.
     */
    protected int itemLayout() {
        return R.layout.item_product_list;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayout(), parent, false);
        // Attached once per created view, not per bind. One click fires both onChildClick and
        // onItemClick, so an implementer overriding both of a pair handles each click twice.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChildClick(v);
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onChildLongClick(v);
                    listener.onItemLongClick(v);
                }
                // Returns true even with no listener, so a long click is always consumed and never
                // also ends as a plain click.
                return true;
            }
        });
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, int position) {
        final ProductBean bean = data.get(position);
        // Only the first picture is loaded. With a null or empty list, the pending Glide load on
        // the recycled view is cleared first, so an earlier row's picture cannot arrive later and
        // cover the bundled drawable.
        if (bean.getImg() != null && bean.getImg().size() > 0) {
            Glide.with(context).load("http://files.example/shoes/" + bean.getImg().get(0)).into(holder.imgView);
        } else {
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.img_shoes);
        }
        holder.nameView.setText(bean.getName());
        holder.numberView.setText(bean.getNumber());
        // A null or empty spec shows a fixed placeholder label instead of an empty one.
        holder.specView.setText(bean.getSpec() == null || bean.getSpec().isEmpty() ? "规格：无" : "规格：" + bean.getSpec());
        holder.priceView.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        holder.priceView.setText("￥" + bean.getPrice());
        holder.checkView.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked; otherwise restoring a recycled row's
        // state would fire the previous row's listener and tick or untick that other product.
        holder.checkView.setOnCheckedChangeListener(null);
        holder.checkView.setChecked(ticked.contains(bean));
        // A new listener per bind captures this row's bean, so the tick goes to the product shown.
        holder.checkView.setOnCheckedChangeListener((button, checked) -> {
            if (checked) ticked.add(bean); else ticked.remove(bean);
        });
        holder.cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no Callback was set.
                if (callback != null) {
                    callback.showProductDialog(bean);
                    callback.showProductDetail(bean);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ProductViewHolder holder) {
        // Passing the row view on attach and detach lets a listener track which rows are on
        // screen.
        if (listener != null) {
            listener.onChildAttached(holder.itemView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ProductViewHolder holder) {
        if (listener != null) {
            listener.onChildDetached(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView, cartView;
        TextView nameView, numberView, specView, priceView;
        CheckBox checkView;

        ProductViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.img);
            cartView = (ImageView) itemView.findViewById(R.id.cart);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            checkView = itemView.findViewById(R.id.check);
        }
    }
}
