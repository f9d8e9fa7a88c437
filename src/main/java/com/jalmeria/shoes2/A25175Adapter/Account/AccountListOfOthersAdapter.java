/*
 * Lists financial income and expense records and sends edit and delete taps to
 * AccountOfOthersFragment. Edit passes the row position and delete passes the record id. Listeners
 * are set once per holder and resolve the row when tapped. The two enable flags are read only when
 * a row is bound. There is no whole-row click: only the two buttons act.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.OtherAccountBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOthersFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Financial income (type 2) and expense (type 3) records: amount, supplier, date and remark, with
 * edit and delete handed to the fragment.
 */
public class AccountListOfOthersAdapter extends RecyclerView.Adapter<AccountListOfOthersAdapter.ViewHolder> {

    private final Context context;
    private List<OtherAccountBean.DataBean> data = new ArrayList<>();
    /**
     * While null, both buttons do nothing when tapped.
     */
    private AccountOfOthersFragment fragment;
    /**
     * Both default to false, which hides both buttons. A change shows on existing rows only after
     * they are bound again.
     */
    private boolean cancelEnabled, editEnabled;

    public AccountListOfOthersAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(AccountOfOthersFragment fragment) {
        this.fragment = fragment;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<OtherAccountBean.DataBean> data) {
        this.data = data;
    }

    public List<OtherAccountBean.DataBean> getData() {
        return data;
    }

    public void setCancelEnabled(boolean cancelEnabled) {
        this.cancelEnabled = cancelEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_of_others, parent, false));
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because recycled holders change rows. A value of -1 means no
                // current row, and nothing happens.
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.showEditDialog(position);
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    // Passes the record's id rather than the position that edit uses.
                    fragment.showConfirmDialog(data.get(position).getId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherAccountBean.DataBean bean = data.get(position);
        // Only type 2 gets the income label. Every other value, not just 3, gets the expense
        // label; for example, type 1 shows as expense.
        holder.titleView.setText(bean.getType() == 2 ? "财务收入" : "财务支出");
        holder.moneyView.setText("￥" + bean.getAmount());
        holder.supplyView.setText(bean.getSupplyName());
        holder.dateView.setText(bean.getDate());
        holder.infoView.setText(bean.getRemark());
        holder.editView.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        holder.cancelView.setVisibility(cancelEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView, supplyView, dateView, infoView, editView, cancelView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            moneyView = itemView.findViewById(R.id.money);
            supplyView = itemView.findViewById(R.id.supply);
            dateView = itemView.findViewById(R.id.date);
            infoView = itemView.findViewById(R.id.info);
            editView = itemView.findViewById(R.id.edit);
            cancelView = itemView.findViewById(R.id.cancel);
        }
    }
}
