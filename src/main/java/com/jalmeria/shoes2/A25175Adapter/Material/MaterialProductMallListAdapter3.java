package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a purchase return being edited (LocalMPBean3): tick, material, spec, price and
 * amount. Tapping the tick flips it, stores it, and the owning screen sums the ticked rows again.
 */
public class MaterialProductMallListAdapter3 extends RecyclerView.Adapter<MaterialProductMallListAdapter3.MallViewHolder> {

    /** The screen owning the list; it overrides the one method it has. */
    public interface Callback {
        default void refreshMallSummary(List<LocalMPBean3> data) {
        }

        default void updateTotals(List<LocalMPBean3> data) {
        }
    }

    private final Context context;
    private List<LocalMPBean3> data = new ArrayList<>();
    private Callback callback;

    public MaterialProductMallListAdapter3(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<LocalMPBean3> data) {
        this.data = data;
    }

    public void setList(List<LocalMPBean3> data) {
        setData(data);
    }

    public List<LocalMPBean3> getList() {
        return data;
    }

    public List<LocalMPBean3> getData() {
        return data;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final MallViewHolder holder = new MallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_product_mall, parent, false));
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                LocalMPBean3 bean = data.get(position);
                bean.setIsCheck(!bean.getIsCheck());
                LocalMPBean3Repository.getInstance().update(bean);
                notifyItemChanged(position);
                if (callback != null) {
                    callback.refreshMallSummary(data);
                    callback.updateTotals(data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MallViewHolder holder, int position) {
        LocalMPBean3 bean = data.get(position);
        holder.checkView.setImageResource(bean.getIsCheck() ? R.mipmap.right_round_blue : R.mipmap.right_round_grey);
        holder.nameView.setText(bean.getName() + "（" + bean.getNumber() + "）");
        holder.specView.setText((StringUtils.isEmpty(bean.getSpec1()) ? "默认" : bean.getSpec1()) + "/" + (StringUtils.isEmpty(bean.getSpec2()) ? "默认" : bean.getSpec2()));
        holder.priceView.setText("￥" + bean.getPrice());
        float unit = bean.getUnit();
        holder.numView.setText("x" + (unit == (long) unit ? String.valueOf((long) unit) : String.valueOf(unit)) + (bean.getPacking() == null ? "" : bean.getPacking()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MallViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        TextView nameView, specView, priceView, numView;

        MallViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) itemView.findViewById(R.id.check);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            numView = (TextView) itemView.findViewById(R.id.num);
        }
    }
}
