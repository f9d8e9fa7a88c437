/*
 * Shows a customer's other fees in the shared statement row layout, one bean per row. Taps and
 * long presses on a row go to an optional listener with only the row view. The listener is read
 * when the event fires, so the order of setData and setOnItemClickListener does not matter.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's other fees on the statement: type, date, remark and amount.
 */
public class CustomerOtherListAdapter extends RecyclerView.Adapter<CustomerOtherListAdapter.ViewHolder> {

    /**
     * The callbacks get the row view only; the caller maps it to a position itself.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private OnItemClickListener listener;

    private final Context context;
    /**
     * Empty until setData, so the list starts with no rows.
     */
    private List<CustomerAccountBean2.OtherFeeDataBean.DataBean> data = new ArrayList<>();

    public CustomerOtherListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CustomerAccountBean2.OtherFeeDataBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_account_list, parent, false);
        // One handler per created row view, reused when the row is recycled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Always true, so a long press never also fires the tap handler.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerAccountBean2.OtherFeeDataBean.DataBean bean = data.get(position);
        // Type, date and remark go into the view as they are, with no null handling here.
        holder.tv_title.setText(bean.getType());
        holder.tv_date.setText(bean.getDate());
        holder.tv_info.setText(bean.getRemark());
        // An amount of 30 shows as ￥30.
        holder.tv_money.setText("￥" + bean.getAmount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_date, tv_info, tv_money;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.title);
            tv_date = itemView.findViewById(R.id.date);
            tv_info = itemView.findViewById(R.id.info);
            tv_money = itemView.findViewById(R.id.money);
        }
    }
}
