/*
 * Shows the cart of materials picked for a purchase or a return, with a tick on each row that
 * selects it for the total. Only the tick has a listener. A tap flips the bean's isCheck flag,
 * writes the bean through LocalCartManager, redraws the row, and then passes the whole list to
 * each owner that was set: the purchase screen, the return screen and the Callback. Rows use
 * MaterialProductMallListAdapter5's MallViewHolder, which is filled through its bind method with
 * the bean's fields.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Material.AddMaterialActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.AddMaterialReturnActivity;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.LocalCartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase and return cart (LocalMPBean): tick, material, spec, price and amount. Tapping the tick flips it, stores it, and the owning screen sums the ticked rows again.
 */
public class MaterialProductMallListAdapter extends RecyclerView.Adapter<MaterialProductMallListAdapter5.MallViewHolder> {

    /** A material picker owning the cart; it overrides the one method it has. */
    public interface Callback {
        default void updateMallSummary(List<LocalMPBean> data) {
        }
    }

    private final Context context;
    private List<LocalMPBean> data = new ArrayList<>();
    /**
     * The two setActivity overloads fill separate fields. Each screen that is not null is told of
     * a tick change.
     */
    private AddMaterialActivity addActivity;
    private AddMaterialReturnActivity returnActivity;
    private Callback callback;

    public MaterialProductMallListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<LocalMPBean> data) {
        this.data = data;
    }

    public List<LocalMPBean> getData() {
        return data;
    }

    public void setActivity(AddMaterialActivity activity) {
        addActivity = activity;
    }

    public void setActivity(AddMaterialReturnActivity activity) {
        returnActivity = activity;
    }

    public void setOnSelectionChangeListener(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MaterialProductMallListAdapter5.MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_mall_list, parent, false);
        final MaterialProductMallListAdapter5.MallViewHolder holder = new MaterialProductMallListAdapter5.MallViewHolder(view);
        // Attached once per holder, so the bean is found from the holder's position at tap time. A
        // position of -1 means the row is leaving the list, and the tap is ignored.
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                LocalMPBean bean = data.get(position);
                bean.setIsCheck(!bean.getIsCheck());
                // The flipped flag is written back right away, so the cart store keeps the same
                // tick state as the list in memory.
                LocalCartManager.getInstance().update(bean);
                // The tick is drawn from isCheck in bind, so without this redraw the row would
                // keep showing its old tick.
                notifyItemChanged(position);
                if (addActivity != null) {
                    // Every owner gets the full list and sums only the ticked rows again.
                    addActivity.updateTotal(data);
                }
                if (returnActivity != null) {
                    returnActivity.updateTotal(data);
                }
                if (callback != null) {
                    callback.updateMallSummary(data);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialProductMallListAdapter5.MallViewHolder holder, int position) {
        LocalMPBean bean = data.get(position);
        holder.bind(bean.getIsCheck(), bean.getName(), bean.getNumber(), bean.getSpec1(), bean.getSpec2(), bean.getPrice(),
                bean.getUnit(), bean.getPacking(), bean.getRemark());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
