/*
 * Binds each planned product in the list to a row and lets the user step its pair count down or
 * up. The -/+ listeners call step, which changes the bean in place, saves it through the
 * EPlanProductBean2Repository singleton, redraws that one row and hands the whole list to the
 * EditPlanActivity through changed. The list is shared by reference with whoever passed it to
 * setData, so the caller sees the new counts without copying them back. setActivity is optional:
 * without it quantities still change and are saved, but nothing is reported.
 */
package com.jalmeria.shoes2.A25175Adapter.Plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Plan.EditPlanActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.cart.EPlanProductBean2Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The products picked for a production plan (local store EPlanProductBean2): checked state, "number | name",
 * colour/size and the planned pairs with -/+ buttons. A changed quantity is saved to the store
 * and the screen recounts.
 */
public class PlanProductMallListAdapter2 extends RecyclerView.Adapter<PlanProductMallListAdapter2.ViewHolder> {

    private final Context context;
    private EditPlanActivity activity;
    private List<EPlanProductBean2> data = new ArrayList<>();

    public PlanProductMallListAdapter2(Context context) {
        this.context = context;
    }

    public void setActivity(EditPlanActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<EPlanProductBean2> data) {
        this.data = data;
    }

    public List<EPlanProductBean2> getData() {
        return data;
    }

    /** Tells the screen that quantities changed. */
    protected void changed(List<EPlanProductBean2> data) {
        if (activity != null) {
            activity.updateSelectedCount(data);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        EPlanProductBean2 bean = data.get(position);
        // The checkbox only mirrors getIsCheck; this adapter sets no listener on it, so ticking it
        // here does not change the bean.
        holder.check.setChecked(bean.getIsCheck());
        holder.nameView.setText(bean.getNumber() + " | " + bean.getName());
        holder.specView.setText(bean.getColor() + "/" + bean.getSize());
        holder.unitView.setText(String.valueOf(bean.getUnit()));
        // Listeners are set again on every bind and read the holder's position only when clicked,
        // so a recycled or moved row steps the bean it shows now.
        holder.jianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(holder, -1);
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(holder, 1);
            }
        });
    }

    /**
     * A position below zero means the holder is no longer bound to a row. A result below 1 is
     * refused, so the count never drops under 1: at 1, pressing - does nothing; at 1, pressing +
     * saves 2.
     */
    private void step(ViewHolder holder, int by) {
        int pos = holder.getAdapterPosition();
        if (pos < 0 || data.get(pos).getUnit() + by < 1) {
            return;
        }
        EPlanProductBean2 bean = data.get(pos);
        bean.setUnit(bean.getUnit() + by);
        // The store is written before the redraw, so the saved quantity matches what the row then
        // shows.
        EPlanProductBean2Repository.getInstance().update(bean);
        notifyItemChanged(pos);
        // Passes the whole list rather than the one bean, so the screen can recount over every
        // product.
        changed(data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView nameView, specView, unitView, jianView, addView;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            nameView = itemView.findViewById(R.id.name);
            specView = itemView.findViewById(R.id.spec);
            unitView = itemView.findViewById(R.id.unit);
            jianView = itemView.findViewById(R.id.jian);
            addView = itemView.findViewById(R.id.add);
        }
    }
}
