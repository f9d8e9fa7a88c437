/*
 * Shows the cart of a purchase return being edited, one LocalMPBean3 per row, with a tick that
 * selects the row for the total. Only the tick has a listener. A tap flips isCheck, writes the
 * bean through LocalMPBean3Repository, redraws the row, and then passes the whole list to
 * EditMaterialReturnActivity.updateTotals and to the Callback's refreshMallSummary, each only if
 * set. Rows use MaterialProductMallListAdapter5's MallViewHolder and are filled through its bind
 * method.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.EditMaterialReturnActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean3;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalMPBean3Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart of a purchase return being edited (LocalMPBean3): tick, material, spec, price and amount. Tapping the tick flips it, stores it, and the owning screen sums the ticked rows again.
 */
public class MaterialProductMallListAdapter3 extends RecyclerView.Adapter<MaterialProductMallListAdapter5.MallViewHolder> {

    /** A material picker owning the cart; it overrides the one method it has. */
    public interface Callback {
        default void refreshMallSummary(List<LocalMPBean3> data) {
        }
    }

    private final Context context;
    private List<LocalMPBean3> data = new ArrayList<>();
    private EditMaterialReturnActivity editActivity;
    private Callback callback;

    public MaterialProductMallListAdapter3(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<LocalMPBean3> data) {
        this.data = data;
    }

    public List<LocalMPBean3> getData() {
        return data;
    }

    /**
     * setList and getList are another name for setData and getData and share the one field.
     */
    public void setList(List<LocalMPBean3> data) {
        setData(data);
    }

    public List<LocalMPBean3> getList() {
        return data;
    }

    public void setActivity(EditMaterialReturnActivity activity) {
        editActivity = activity;
    }

    /**
     * This overload takes the Callback. Java picks the overload by the argument's static type, so
     * passing an EditMaterialReturnActivity variable picks the overload above.
     */
    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MaterialProductMallListAdapter5.MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_mall_list, parent, false);
        final MaterialProductMallListAdapter5.MallViewHolder holder = new MaterialProductMallListAdapter5.MallViewHolder(view);
        // Attached once per holder, and the bean is found by position at tap time. A position of
        // -1 means the row is leaving the list, and the tap is ignored.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                LocalMPBean3 bean = data.get(position);
                bean.setIsCheck(!bean.getIsCheck());
                // Written back right away, so the stored copy holds the same tick as the list.
                LocalMPBean3Repository.getInstance().update(bean);
                // Needed because the tick is only drawn in bind from isCheck.
                notifyItemChanged(position);
                if (editActivity != null) {
                    // The screen gets the whole list so it can total every ticked row again.
                    editActivity.updateTotals(data);
                }
                if (callback != null) {
                    callback.refreshMallSummary(data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialProductMallListAdapter5.MallViewHolder holder, int position) {
        LocalMPBean3 bean = data.get(position);
        holder.bind(bean.getIsCheck(), bean.getName(), bean.getNumber(), bean.getSpec1(), bean.getSpec2(), bean.getPrice(),
                bean.getUnit(), bean.getPacking(), bean.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
