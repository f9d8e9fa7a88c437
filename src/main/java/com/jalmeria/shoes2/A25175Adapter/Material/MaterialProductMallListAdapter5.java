/*
 * Shows the stock-in cart rows and also defines the row holder that the requisition cart reuses. A
 * tick tap flips the bean, saves it through the LocalMPBean5Repository singleton, redraws the row,
 * and then hands the whole list to each screen hook that is set, so that screen can sum the ticked
 * rows. The holder's bind turns the raw fields into display text, filling in a placeholder for
 * empty specs, a currency sign for the price and an "x" amount line.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditMaterialInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInProductActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean5;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean5Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock-in cart (LocalMPBean5): tick, material, spec, price and amount. Tapping the tick flips
 * it, stores it, and the owning screen sums the ticked rows again.
 */
public class MaterialProductMallListAdapter5 extends RecyclerView.Adapter<MaterialProductMallListAdapter5.MallViewHolder> {
    private final Context context;
    private List<LocalMPBean5> data = new ArrayList<>();
    /**
     * Optional screen hooks, checked on each tick tap; null hooks are skipped.
     */
    private MaterialInActivity inActivity;
    private EditMaterialInActivity editActivity;
    private MaterialInProductActivity productActivity;

    public MaterialProductMallListAdapter5(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<LocalMPBean5> data) {
        this.data = data;
    }

    /**
     * Another name for setData, with the same by-reference, no-notify behaviour.
     */
    public void setList(List<LocalMPBean5> data) {
        setData(data);
    }

    public List<LocalMPBean5> getData() {
        return data;
    }

    /**
     * Returns the same live list as getData, so changes made by the caller show up in the adapter.
     */
    public List<LocalMPBean5> getList() {
        return data;
    }

    /**
     * The two setActivity overloads and setCheckListener fill three separate fields; the
     * argument's type decides which hook is set.
     */
    public void setActivity(MaterialInActivity activity) {
        inActivity = activity;
    }

    public void setActivity(MaterialInProductActivity activity) {
        productActivity = activity;
    }

    public void setCheckListener(EditMaterialInActivity activity) {
        editActivity = activity;
    }

    @NonNull
    @Override
    public MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_mall_list, parent, false);
        final MallViewHolder holder = new MallViewHolder(view);
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position means the holder is no longer bound to a live row, for
                // example during a removal, so the tap is ignored instead of indexing into the
                // list.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                LocalMPBean5 bean = data.get(position);
                bean.setIsCheck(!bean.getIsCheck());
                // Saved before the totals are recomputed, so the repository and the screens see
                // the same tick state.
                LocalMPBean5Repository.getInstance().update(bean);
                notifyItemChanged(position);
                if (inActivity != null) {
                    // The hooks get the whole list so they can total every ticked row; they are
                    // called in a fixed order: the stock-in screen, then the edit screen, then the
                    // product screen.
                    inActivity.updateTotals(data);
                }
                if (editActivity != null) {
                    editActivity.updateTotal(data);
                }
                if (productActivity != null) {
                    productActivity.updateMallSummary(data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MallViewHolder holder, int position) {
        LocalMPBean5 bean = data.get(position);
        holder.bind(bean.getIsCheck(), bean.getName(), bean.getNumber(), bean.getSpec1(), bean.getSpec2(), bean.getPrice(),
                bean.getUnit(), bean.getPacking(), bean.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One cart row; MaterialProductMallListAdapter4 shows its rows the same way. */
    static class MallViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private fields, so the requisition cart adapter in the same package can reach
         * checkView to attach its own tap handler.
         */
        ImageView checkView;
        TextView nameView, specView, priceView, numView, remarkView;

        MallViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.check);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            numView = (TextView) itemView.findViewById(R.id.num);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
        }

        void bind(boolean checked, String name, String number, String spec1, String spec2, String price, float unit,
                  String packing, String remark) {
            // The tick is only an image: a blue round mark when checked and a grey one otherwise.
            checkView.setImageResource(checked ? R.mipmap.right_round_blue : R.mipmap.right_round_grey);
            nameView.setText(name + "（" + number + "）");
            // An empty or null spec becomes a placeholder label, so a row whose spec1 is "红" and
            // spec2 is empty reads "红/默认".
            specView.setText((StringUtils.isEmpty(spec1) ? "默认" : spec1) + "/" + (StringUtils.isEmpty(spec2) ? "默认" : spec2));
            priceView.setText("￥" + price);
            // A whole float prints without a decimal point, so unit 3.0 with packing "箱" gives
            // "x3箱", while 2.5 gives "x2.5箱"; a null packing adds nothing.
            numView.setText("x" + (unit == (long) unit ? String.valueOf((long) unit) : String.valueOf(unit)) + (packing == null ? "" : packing));
            remarkView.setText(remark);
            // The remark line takes no space when the remark is empty, rather than leaving a blank
            // gap.
            remarkView.setVisibility(StringUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        }
    }
}
