/*
 * Lets the user pick quantities for each colour and size of one product by editing the spec beans
 * in place. onBindViewHolder fills a row and wires its four buttons to change. change clamps the
 * counts, recomputes the bean's pair total and refreshes that row's two count texts without
 * notifying the adapter. After each change the whole list and the mode flag go to every Callback
 * method in turn. The screen therefore totals from the same beans the adapter edits, since the
 * list is shared by reference with the caller.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The spec rows (colour and size) of one product, each with its stock and price and with minus
 * and plus buttons for the pieces and the loose pairs wanted. A change sets the row's pairs
 * (pieces × pairs per piece + loose pairs) and hands the whole list to the owning screen to total.
 */
public class ProductDescListAdapter extends RecyclerView.Adapter<ProductDescListAdapter.SpecViewHolder> {

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        /**
         * Every method has an empty default, and change calls all eight in the order declared, so
         * a screen overriding one of them gets one call per button press.
         */
        default void updateSelectedSummary(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateSpecSummary(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateSelectedTotals(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateSelectedTotal(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateProductTotals(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateTotals(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void refreshSpecSummary(List<ProductBean.SpecsBean> specs, boolean mode) {
        }

        default void updateSelectedCount(List<ProductBean.SpecsBean> specs) {
        }
    }

    private final Context context;
    private List<ProductBean.SpecsBean> data = new ArrayList<>();
    /**
     * The adapter never reads this; it only passes it to the callback.
     */
    private boolean mode;
    /**
     * Appended to the piece count in the amount text, and kept non-null so a missing unit never
     * shows as the word null.
     */
    private String packing = "";
    private Callback callback;

    public ProductDescListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductBean.SpecsBean> data) {
        this.data = data;
    }

    public void setList(List<ProductBean.SpecsBean> data) { setData(data); }

    public void setItems(List<ProductBean.SpecsBean> data) { setData(data); }

    public void setSpecs(List<ProductBean.SpecsBean> data) { setData(data); }

    public List<ProductBean.SpecsBean> getData() {
        return data;
    }

    public List<ProductBean.SpecsBean> getList() { return data; }

    public List<ProductBean.SpecsBean> getItems() { return data; }

    /**
     * getCheckedSpecs and getSelectedSpecs return the full list, rows with zero counts included,
     * exactly as getData does.
     */
    public List<ProductBean.SpecsBean> getCheckedSpecs() { return data; }

    public List<ProductBean.SpecsBean> getSelectedSpecs() { return data; }

    /** The unit name shown after the pieces, such as 件 or 箱. */
    public void setPacking(String packing) {
        this.packing = packing == null ? "" : packing;
    }

    /** A flag of the owning screen, handed back with every total. */
    public void setPairMode(boolean mode) {
        this.mode = mode;
    }

    /**
     * All of these setters write the same mode field, so whichever runs last sets the value handed
     * to the callback.
     */
    public void setPieceMode(boolean mode) { setPairMode(mode); }

    public void setShowStock(boolean mode) { setPairMode(mode); }

    public void setShowPrice(boolean mode) { setPairMode(mode); }

    public void setShowAmount(boolean mode) { setPairMode(mode); }

    public void setShowPieceUnit(boolean mode) { setPairMode(mode); }

    public void setShowPieceCount(boolean mode) { setPairMode(mode); }

    public void setShowPairCount(boolean mode) { setPairMode(mode); }

    public void setShowSelect(boolean mode) { setPairMode(mode); }

    public void setShowCheckedOnly(boolean mode) { setPairMode(mode); }

    public void setCommonOnly(boolean mode) { setPairMode(mode); }

    public void setCheckable(boolean mode) { setPairMode(mode); }

    public void setCheckMode(boolean mode) { setPairMode(mode); }

    public void setSelectable(boolean mode) { setPairMode(mode); }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) { setActivity(callback); }

    public void setListener(Callback callback) { setActivity(callback); }

    public void setOnSpecChangeListener(Callback callback) { setActivity(callback); }

    @NonNull
    @Override
    public SpecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_desc_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SpecViewHolder holder, int position) {
        final ProductBean.SpecsBean spec = data.get(position);
        holder.colorView.setText(spec.getColor());
        holder.sizeView.setText(spec.getSize());
        // Shows stock minus the bean's unsent pairs; stock 100 with 30 unsent shows 库存70.
        holder.stockView.setText("库存" + (spec.getStock() - spec.getNotSendUnit()));
        holder.priceView.setText("￥" + spec.getPrice());
        holder.amountView.setText(spec.getAmount() + packing);
        holder.partView.setText(String.valueOf(spec.getPart()));
        // Listeners are replaced on each bind and capture this row's spec, so a recycled row's
        // buttons always act on the bean it now shows.
        holder.amountMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first delta moves the piece count and the second the loose pairs.
                change(holder, spec, -1, 0);
            }
        });
        holder.amountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(holder, spec, 1, 0);
            }
        });
        holder.partMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(holder, spec, 0, -1);
            }
        });
        holder.partAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(holder, spec, 0, 1);
            }
        });
    }

    /** Neither count goes below 0. */
    private void change(SpecViewHolder holder, ProductBean.SpecsBean spec, int amount, int part) {
        // Both deltas are applied on every call, one of them always 0; because of the clamp, a
        // minus tap at 0 leaves 0 and still runs the callbacks.
        spec.setAmount(Math.max(0, spec.getAmount() + amount));
        spec.setPart(Math.max(0, spec.getPart() + part));
        // With 2 pieces, 6 pairs per piece and 3 loose pairs, this stores 2 × 6 + 3 = 15.
        spec.setShuang(spec.getAmount() * spec.getUnit() + spec.getPart());
        // Only these two views are refreshed; the other rows are left unchanged and the adapter is
        // not notified.
        holder.amountView.setText(spec.getAmount() + packing);
        holder.partView.setText(String.valueOf(spec.getPart()));
        // With no callback set, the bean still changes but nothing totals it.
        if (callback != null) {
            callback.updateSelectedSummary(data, mode);
            callback.updateSpecSummary(data, mode);
            callback.updateSelectedTotals(data, mode);
            callback.updateSelectedTotal(data, mode);
            callback.updateProductTotals(data, mode);
            callback.updateTotals(data, mode);
            callback.refreshSpecSummary(data, mode);
            callback.updateSelectedCount(data);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView colorView, sizeView, stockView, priceView, amountView, partView;
        /**
         * The plus and minus controls are TextViews used as buttons.
         */
        TextView amountMinus, amountAdd, partMinus, partAdd;

        SpecViewHolder(View itemView) {
            super(itemView);
            colorView = (TextView) itemView.findViewById(R.id.color);
            sizeView = (TextView) itemView.findViewById(R.id.size);
            stockView = (TextView) itemView.findViewById(R.id.stock);
            priceView = (TextView) itemView.findViewById(R.id.price);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            partView = (TextView) itemView.findViewById(R.id.part);
            amountMinus = (TextView) itemView.findViewById(R.id.amount_minus);
            amountAdd = (TextView) itemView.findViewById(R.id.amount_add);
            partMinus = (TextView) itemView.findViewById(R.id.part_minus);
            partAdd = (TextView) itemView.findViewById(R.id.part_add);
        }
    }
}
