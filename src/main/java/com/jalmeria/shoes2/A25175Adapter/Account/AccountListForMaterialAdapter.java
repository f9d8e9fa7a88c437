/*
 * Displays payment entries from a material detail as read-only rows, each with the account id and
 * the amount. The list comes in by reference through setItems or its alias setPays. Rows change
 * only when the caller notifies the adapter, and no row has a click handler.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.MaterialDetailBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments booked with a purchase order or a return: account and amount.
 */
public class AccountListForMaterialAdapter extends RecyclerView.Adapter<AccountListForMaterialAdapter.PayViewHolder> {
    private final Context context;
    private List<MaterialDetailBean.PaysBean> data = new ArrayList<>();

    public AccountListForMaterialAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setItems(List<MaterialDetailBean.PaysBean> data) {
        this.data = data;
    }

    /**
     * Alias of setItems: both replace the same field.
     */
    public void setPays(List<MaterialDetailBean.PaysBean> data) {
        setItems(data);
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_list_for_material, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PayViewHolder holder, int position) {
        MaterialDetailBean.PaysBean bean = data.get(position);
        // The row shows the account id after a fixed label rather than an account name. The id is
        // concatenated as is, so a null id prints as the text null.
        holder.accountView.setText("账户 " + bean.getAccountId());
        // The amount follows the yuan sign unformatted, so its decimals are whatever getMoney
        // returns.
        holder.moneyView.setText("￥" + bean.getMoney());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PayViewHolder extends RecyclerView.ViewHolder {
        TextView accountView, moneyView;

        PayViewHolder(View itemView) {
            super(itemView);
            accountView = (TextView) itemView.findViewById(R.id.name);
            moneyView = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
