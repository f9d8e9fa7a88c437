/*
 * Binds a list of signed-in employee beans to rows and routes deletion through the sign-in screen.
 * The screen passes itself in with setActivity, turns the delete buttons on with setCanDelete and
 * hands over the list. The adapter never removes rows itself; it only passes the tapped position
 * to showDeleteDialog.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Meter.SignInfoActivity;
import com.jalmeria.shoes2.A25175Bean.Meter.SignInfoBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The employees signed in at a machine: "number | name", with a delete button (asks the sign-in
 * screen to confirm) when the screen allows it.
 */
public class EmpListAdapter extends RecyclerView.Adapter<EmpListAdapter.ViewHolder> {

    private final Context context;
    private SignInfoActivity activity;
    private List<SignInfoBean.EmpsBean> data = new ArrayList<>();
    /**
     * False by default, so delete buttons stay hidden until the screen allows them. A change
     * reaches rows already shown only after a notify.
     */
    private boolean canDelete;

    public EmpListAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(SignInfoActivity activity) {
        this.activity = activity;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setData(List<SignInfoBean.EmpsBean> data) {
        this.data = data;
    }

    public List<SignInfoBean.EmpsBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meter_sum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SignInfoBean.EmpsBean bean = data.get(position);
        holder.nameView.setText(bean.getEnumber() + " | " + bean.getEname());
        holder.deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind because the holder is reused for other rows.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than taken from the bind, so it stays
                // right after rows move. getAdapterPosition gives -1 while a change is pending,
                // and the tap is then ignored.
                int pos = holder.getAdapterPosition();
                if (activity != null && pos >= 0) {
                    activity.showDeleteDialog(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
