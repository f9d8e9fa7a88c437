/*
 * Binds the returned-goods rows of a customer statement into the shared item_customer_account_list
 * layout. The list is owned by the caller, who must notify the adapter after setData. Clicks are
 * wired once per created view and pass the row view to the listener, which finds the row itself.
 */
package com.jalmeria.shoes2.A25175Adapter;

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
 * A customer's returned goods on the statement: product, order, date, colour/size, pieces, price
 * and amount.
 */
public class CustomerTuihuoListAdapter extends RecyclerView.Adapter<CustomerTuihuoListAdapter.ViewHolder> {

    /**
     * Both methods are abstract, so a listener must also implement the long press.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Checked at each click, so it may be set or replaced after the rows exist; while it is null,
     * clicks are ignored.
     */
    private OnItemClickListener listener;

    private final Context context;
    private List<CustomerAccountBean2.SendBackBean.DataBean> data = new ArrayList<>();

    public CustomerTuihuoListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CustomerAccountBean2.SendBackBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_account_list, parent, false);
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
                // Consumes the long press so no click follows it.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerAccountBean2.SendBackBean.DataBean bean = data.get(position);
        holder.tv_title.setText(bean.getPnumber() + " | " + bean.getPname());
        holder.tv_date.setText(bean.getOnumber() + "  " + bean.getDate());
        // Colour and size are joined with a slash, followed by the pieces and the unit price:
        // colour Black, size 40, unit 2 and price 50 give "Black/40  2 × ￥50".
        holder.tv_info.setText(bean.getColor() + "/" + bean.getSize() + "  " + bean.getUnit() + " × ￥" + bean.getPrice());
        // The amount is the bean's total as received; it is not computed here from pieces and
        // price.
        holder.tv_money.setText("￥" + bean.getTotal());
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
