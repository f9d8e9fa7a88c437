/*
 * Shows the materials a user can pick from and sends two kinds of input out of each row. Taps and
 * long presses on the row go to the OnProductClickListener, and both matching methods are called
 * with the row view. The add button is wired on every bind with that row's DataBean and calls the
 * three Callback methods, so the owning screen can open its dialog for that material. The callback
 * and the listener are kept in separate fields and can be set before or after data arrives.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials to pick from: name, number, supplier and price, with a button that opens the
 * owning screen's spec dialog for the row. Row clicks hand the row view to the listener.
 */
public class MaterialProductListAdapter extends RecyclerView.Adapter<MaterialProductListAdapter.ProductViewHolder> {

    /** Told of clicks on a row; a screen overrides the methods it uses. */
    public interface OnProductClickListener {
        default void onProductClick(View view) {
        }

        default void onProductLongClick(View view) {
        }

        default void onItemClick(View view) {
        }

        default void onItemLongClick(View view) {
        }
    }

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        default void showDetailDialog(MaterialProductBean.DataBean bean) {
        }

        default void showProductDesc(MaterialProductBean.DataBean bean) {
        }

        default void showProductPopup(MaterialProductBean.DataBean bean) {
        }
    }

    private final Context context;
    /**
     * Empty until setData is called, so an adapter with no data shows no rows.
     */
    private List<MaterialProductBean.DataBean> data = new ArrayList<>();
    private Callback callback;
    private OnProductClickListener listener;

    public MaterialProductListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialProductBean.DataBean> data) {
        this.data = data;
    }

    /**
     * setListener and setOnSelectionChangeListener both store into this one field; the last call
     * replaces any earlier callback.
     */
    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setListener(Callback callback) {
        setActivity(callback);
    }

    public void setOnSelectionChangeListener(Callback callback) {
        setActivity(callback);
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_product_list, parent, false);
        // Set once for each inflated row. The listener receives only the row view and must work
        // out the position itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProductClick(v);
                    // Both methods get the same view, in this order. Their defaults do nothing, so
                    // a screen that overrides either one is told of the tap.
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onProductLongClick(v);
                    listener.onItemLongClick(v);
                }
                // Returning true consumes the long press even when no listener is set, so a long
                // press does not also fire the click above.
                return true;
            }
        });
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        final MaterialProductBean.DataBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        // The supplier name is added after a bar only when it is present, so a material numbered
        // M01 with no supplier shows just 编号：M01.
        holder.numberView.setText("编号：" + bean.getNumber() + (StringUtils.isEmpty(bean.getSname()) ? "" : " | " + bean.getSname()));
        // The unit is added the same way: a price of 8 with packing 米 shows ￥8/米, and with no
        // packing just ￥8.
        holder.priceView.setText("￥" + bean.getPrice() + (StringUtils.isEmpty(bean.getPacking()) ? "" : "/" + bean.getPacking()));
        // Wired again on every bind to capture the bean at this position, so a recycled row opens
        // the material it now shows.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.showDetailDialog(bean);
                    callback.showProductDesc(bean);
                    callback.showProductPopup(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView, priceView, addView;

        ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            priceView = (TextView) itemView.findViewById(R.id.price);
            addView = (TextView) itemView.findViewById(R.id.add);
        }
    }
}
