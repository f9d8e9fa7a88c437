/*
 * Lists the payment entries of a single order as read-only rows of date, account name and amount.
 * The caller hands over the list by reference and notifies the adapter itself after changing it.
 * Rows carry no listeners, so nothing here writes back to the data.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments booked against one order: date, account and amount.
 */
public class AccountListForOrderAdapter extends RecyclerView.Adapter<AccountListForOrderAdapter.PayViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount returns zero until setData is called.
     */
    private List<OrderBean.PayBean> data = new ArrayList<>();

    public AccountListForOrderAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<OrderBean.PayBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_list_for_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int position) {
        OrderBean.PayBean bean = data.get(position);
        holder.dateView.setText(bean.getDate());
        holder.nameView.setText(bean.getAccountName());
        // The amount is concatenated after the yuan sign without formatting. A null amount prints
        // as the text null.
        holder.moneyView.setText("￥" + bean.getMoney());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PayViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, nameView, moneyView;

        PayViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date);
            nameView = (TextView) itemView.findViewById(R.id.name);
            moneyView = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
