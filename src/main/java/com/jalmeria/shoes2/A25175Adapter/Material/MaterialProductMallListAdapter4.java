/*
 * Shows the stock-in requisition cart rows and keeps each row's tick in step with stored data and
 * with the owning screen's totals. Rows are drawn with the view holder and bind method of
 * MaterialProductMallListAdapter5, so both carts look the same. A tick tap flips the bean in the
 * list, saves it through the LocalMPBean4Repository singleton, redraws that row, and then passes
 * the whole list to every screen hook that has been set.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditReceiveOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutProductActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The requisition cart (LocalMPBean4): tick, material, spec, price and amount. Tapping the tick
 * flips it, stores it, and the owning screen sums the ticked rows again.
 */
public class MaterialProductMallListAdapter4 extends RecyclerView.Adapter<MaterialProductMallListAdapter5.MallViewHolder> {
    private final Context context;
    private List<LocalMPBean4> data = new ArrayList<>();
    /**
     * Three optional screen hooks, read when a tick is tapped; any that are null are skipped, and
     * every one that is set is called in turn.
     */
    private ReceiveOutActivity outActivity;
    private EditReceiveOutActivity editActivity;
    private ReceiveOutProductActivity productActivity;

    public MaterialProductMallListAdapter4(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<LocalMPBean4> data) {
        this.data = data;
    }

    public List<LocalMPBean4> getData() {
        return data;
    }

    /**
     * setListener and the two setActivity overloads each fill a different hook, so the argument's
     * static type decides which screen hears of tick changes.
     */
    public void setListener(ReceiveOutActivity activity) {
        outActivity = activity;
    }

    public void setActivity(EditReceiveOutActivity activity) {
        editActivity = activity;
    }

    public void setActivity(ReceiveOutProductActivity activity) {
        productActivity = activity;
    }

    @NonNull
    @Override
    public MaterialProductMallListAdapter5.MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, using the row layout shared
        // with the stock-in cart.
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_mall_list, parent, false);
        final MaterialProductMallListAdapter5.MallViewHolder holder = new MaterialProductMallListAdapter5.MallViewHolder(view);
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is made, so it
                // stays right after rows are inserted or removed; it is negative while the holder
                // is detached or waiting for a layout pass.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                LocalMPBean4 bean = data.get(position);
                bean.setIsCheck(!bean.getIsCheck());
                // The flipped bean is saved before any totals run, so the stored cart already
                // matches what the screens are about to sum.
                LocalMPBean4Repository.getInstance().update(bean);
                // Only this row is redrawn, which swaps the blue and grey tick images; the other
                // rows keep their views.
                notifyItemChanged(position);
                // Each hook gets the full list, not just the changed bean, and is expected to sum
                // the ticked rows again.
                if (outActivity != null) {
                    outActivity.updateTotal(data);
                }
                if (editActivity != null) {
                    editActivity.updateTotals(data);
                }
                if (productActivity != null) {
                    productActivity.updateMallSummary(data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialProductMallListAdapter5.MallViewHolder holder, int position) {
        LocalMPBean4 bean = data.get(position);
        // Passes the raw fields; bind picks the tick image, fills in placeholder specs and formats
        // whole amounts without a decimal point.
        holder.bind(bean.getIsCheck(), bean.getName(), bean.getNumber(), bean.getSpec1(), bean.getSpec2(), bean.getPrice(),
                bean.getUnit(), bean.getPacking(), bean.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
