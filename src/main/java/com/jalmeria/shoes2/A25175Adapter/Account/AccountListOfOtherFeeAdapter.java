/*
 * Shows other-fee records and hands every row action outward. Whole-row clicks and long clicks go
 * to an optional OnFeeItemListener with only the row view. The edit and delete buttons call
 * AccountOfOtherFeeFragment with the row position or the record id. All listeners are installed
 * once per holder at creation and look up the row at tap time. Button visibility comes from two
 * flags read at bind time, so a change reaches existing rows only once they are bound again.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.OtherFeeBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOtherFeeFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Other fees charged to customers: fee name, amount, customer, date and remark, with edit and
 * delete handed to the fragment.
 */
public class AccountListOfOtherFeeAdapter extends RecyclerView.Adapter<AccountListOfOtherFeeAdapter.ViewHolder> {

    public interface OnFeeItemListener {
        /**
         * Receives the row's root view rather than a position or a bean.
         */
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<OtherFeeBean.DataBean> data = new ArrayList<>();
    private AccountOfOtherFeeFragment fragment;
    private OnFeeItemListener listener;
    /**
     * Both default to false, so edit and delete stay hidden until they are turned on and the rows
     * are bound.
     */
    private boolean cancelVisible, editVisible;

    public AccountListOfOtherFeeAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(AccountOfOtherFeeFragment fragment) {
        this.fragment = fragment;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<OtherFeeBean.DataBean> data) {
        this.data = data;
    }

    public List<OtherFeeBean.DataBean> getData() {
        return data;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setEditVisible(boolean editVisible) {
        this.editVisible = editVisible;
    }

    public void setOnItemClickListener(OnFeeItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_of_other_fee, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Returns true even without a listener, so every long press is consumed and no
                // ordinary click follows it.
                return true;
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped. A value of -1 means the holder is detached from the data, and
                // the tap is dropped.
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    // Edit passes the position, while delete below passes the record id.
                    fragment.showEditDialog(position);
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.showDeleteDialog(data.get(position).getId());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherFeeBean.DataBean bean = data.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.moneyView.setText("￥" + bean.getAmount());
        holder.customerView.setText(bean.getCname());
        holder.dateView.setText(bean.getDate());
        // A null remark shows as empty text.
        holder.infoView.setText(bean.getRemark());
        holder.editView.setVisibility(editVisible ? View.VISIBLE : View.GONE);
        holder.cancelView.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView, customerView, dateView, infoView, editView, cancelView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            moneyView = itemView.findViewById(R.id.money);
            customerView = itemView.findViewById(R.id.customer);
            dateView = itemView.findViewById(R.id.date);
            infoView = itemView.findViewById(R.id.info);
            editView = itemView.findViewById(R.id.edit);
            cancelView = itemView.findViewById(R.id.cancel);
        }
    }
}
