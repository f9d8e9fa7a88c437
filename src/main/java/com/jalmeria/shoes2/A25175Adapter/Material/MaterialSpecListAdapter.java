/*
 * Lists a material's specs and lets the user type each spec's price and bar code straight into its
 * bean. Each holder gets two text watchers when it is created, and they write into whichever spec
 * that holder is currently showing. Binding first clears that spec, then fills the fields, then
 * sets the new spec, so text set while binding is not written into the wrong bean.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The specs (colour/size pairs) of a material being edited, each with its own price and bar code
 * typed straight into the spec.
 */
public class MaterialSpecListAdapter extends RecyclerView.Adapter<MaterialSpecListAdapter.SpecViewHolder> {
    private final Context context;
    private List<MaterialProductBean.DataBean.SpecsBean> data = new ArrayList<>();

    public MaterialSpecListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialProductBean.DataBean.SpecsBean> data) {
        this.data = data;
    }

    public List<MaterialProductBean.DataBean.SpecsBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public SpecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SpecViewHolder holder = new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_spec_list, parent, false));
        // Watchers are added once per holder, not on each bind, so a recycled holder never ends up
        // with stacked watchers.
        holder.priceView.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The null check skips the writes caused by setText during binding, when the
                // holder's spec is cleared on purpose.
                if (holder.spec != null) holder.spec.setPrice(s.toString());
            }
        });
        holder.codeView.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (holder.spec != null) holder.spec.setBarCode(s.toString());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SpecViewHolder holder, int position) {
        // Without this, setting the new row's text on a recycled holder would fire the watchers
        // and write that text into the spec the holder showed before.
        holder.spec = null;
        MaterialProductBean.DataBean.SpecsBean spec = data.get(position);
        // Both specs are joined as they are, with no placeholder for empty values, unlike the cart
        // and stock rows.
        holder.specView.setText(spec.getSpec1() + "/" + spec.getSpec2());
        holder.priceView.setText(spec.getPrice());
        holder.codeView.setText(spec.getBarCode());
        // Set only after both fields are filled, so only later typing by the user reaches this
        // spec.
        holder.spec = spec;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Gives the two no-op callbacks, so each watcher above only overrides afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class SpecViewHolder extends RecyclerView.ViewHolder {
        TextView specView;
        EditText priceView, codeView;
        /**
         * The spec this holder is showing right now, or null while it is being rebound; the
         * watchers write into it.
         */
        MaterialProductBean.DataBean.SpecsBean spec;

        SpecViewHolder(View itemView) {
            super(itemView);
            specView = itemView.findViewById(R.id.spec);
            priceView = (EditText) itemView.findViewById(R.id.price);
            codeView = (EditText) itemView.findViewById(R.id.code);
        }
    }
}
