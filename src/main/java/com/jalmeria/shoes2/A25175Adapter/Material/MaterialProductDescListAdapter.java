/*
 * Lists the specs of one material and lets the user set an amount for each with minus and plus
 * buttons. onBindViewHolder fills the spec label, price and amount, and wires both buttons to
 * change. change steps the spec's unit, redraws the amount through showAmount and passes the whole
 * spec list to each Callback method in turn. The amounts are kept in the SpecsBean objects
 * themselves, so getCheckedSpecs and the callback read the same values the rows show. inter and
 * packing only change how the amount is drawn and apply from the next bind.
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
 * The specs (spec1/spec2) of one material with their prices and minus/plus buttons for the amount
 * wanted (whole numbers when the material counts in integers). A change sets the spec's unit and
 * hands the whole list to the owning screen to total.
 */
public class MaterialProductDescListAdapter extends RecyclerView.Adapter<MaterialProductDescListAdapter.SpecViewHolder> {

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        default void updateDetailSummary(List<MaterialProductBean.DataBean.SpecsBean> specs) {
        }

        default void updateDescSummary(List<MaterialProductBean.DataBean.SpecsBean> specs) {
        }

        default void refreshProductSummary(List<MaterialProductBean.DataBean.SpecsBean> specs) {
        }

        default void updateTotalPrice(List<MaterialProductBean.DataBean.SpecsBean> specs) {
        }

        default void updateProductTotal(List<MaterialProductBean.DataBean.SpecsBean> specs) {
        }
    }

    private final Context context;
    private List<MaterialProductBean.DataBean.SpecsBean> data = new ArrayList<>();
    /**
     * Read by showAmount on every draw; any value other than 1 shows the amount as it is stored.
     */
    private int inter;
    /**
     * setPacking maps null to an empty string, so the amount is never followed by the word null.
     */
    private String packing = "";
    private Callback callback;

    public MaterialProductDescListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialProductBean.DataBean.SpecsBean> data) {
        this.data = data;
    }

    /**
     * setData and setSpecs write the same field, and getData and getSpecs return the same list.
     */
    public void setSpecs(List<MaterialProductBean.DataBean.SpecsBean> data) {
        setData(data);
    }

    public List<MaterialProductBean.DataBean.SpecsBean> getData() {
        return data;
    }

    public List<MaterialProductBean.DataBean.SpecsBean> getSpecs() {
        return data;
    }

    /** The specs with an amount above 0. */
    public List<MaterialProductBean.DataBean.SpecsBean> getCheckedSpecs() {
        // Builds a new list on each call, holding the same spec objects in list order. A spec
        // whose unit has gone back to 0 is left out.
        List<MaterialProductBean.DataBean.SpecsBean> checked = new ArrayList<>();
        for (MaterialProductBean.DataBean.SpecsBean spec : data) {
            if (spec.getUnit() > 0) {
                checked.add(spec);
            }
        }
        return checked;
    }

    /** 1: amounts are whole numbers. */
    public void setInter(int inter) {
        this.inter = inter;
    }

    /** The unit name shown after the amount, such as 米 or 个. */
    public void setPacking(String packing) {
        this.packing = packing == null ? "" : packing;
    }

    /**
     * setListener and setOnSelectionChangeListener both store through here, so whichever of the
     * three setters is called last decides the callback.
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

    @NonNull
    @Override
    public SpecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_desc_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SpecViewHolder holder, int position) {
        final MaterialProductBean.DataBean.SpecsBean spec = data.get(position);
        // A missing spec1 or spec2 shows as 默认, so a spec with only spec1 set to Red reads Red/默认.
        holder.specView.setText((StringUtils.isEmpty(spec.getSpec1()) ? "默认" : spec.getSpec1()) + "/"
                + (StringUtils.isEmpty(spec.getSpec2()) ? "默认" : spec.getSpec2()));
        holder.priceView.setText("￥" + spec.getPrice());
        showAmount(holder, spec);
        // Both listeners are set again on every bind and capture this holder and spec, so a
        // recycled holder always changes the spec it now shows.
        holder.minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(holder, spec, -1);
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(holder, spec, 1);
            }
        });
    }

    /** The amount does not go below 0. */
    private void change(SpecViewHolder holder, MaterialProductBean.DataBean.SpecsBean spec, int step) {
        // Math.max keeps the amount from going below 0, so minus at 0 leaves it at 0 but still
        // notifies the callback. Plus has no upper bound.
        spec.setUnit(Math.max(0, spec.getUnit() + step));
        showAmount(holder, spec);
        // Each callback method gets the full list, not just the changed spec, so the screen works
        // its totals out from all units. The default methods are empty, so the screen only needs
        // to override the one it uses.
        if (callback != null) {
            callback.updateDetailSummary(data);
            callback.updateDescSummary(data);
            callback.refreshProductSummary(data);
            callback.updateTotalPrice(data);
            callback.updateProductTotal(data);
        }
    }

    private void showAmount(SpecViewHolder holder, MaterialProductBean.DataBean.SpecsBean spec) {
        // When inter is 1 the unit is cast to int, which drops any fraction, so whole amounts show
        // as, for example, 3个 with no decimal part.
        holder.amountView.setText((inter == 1 ? String.valueOf((int) spec.getUnit()) : String.valueOf(spec.getUnit())) + packing);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView specView, priceView, amountView, minusView, addView;

        SpecViewHolder(View itemView) {
            super(itemView);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            minusView = (TextView) itemView.findViewById(R.id.jian);
            addView = (TextView) itemView.findViewById(R.id.add);
        }
    }
}
