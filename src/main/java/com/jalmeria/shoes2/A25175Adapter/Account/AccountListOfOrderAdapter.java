/*
 * Renders customer payment records and routes each row's edit and cancel taps to
 * AccountOfOrderFragment. Both click listeners are set once in onCreateViewHolder and resolve the
 * row at tap time. onBindViewHolder fills the texts and shows or hides the two buttons from the
 * canEdit and canCancel flags. Attach and detach of row views are passed to an optional
 * AccountItemListener.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.AccountBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOrderFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer payments: customer, source and order, date, amounts, account and remark. Edit opens
 * the order's payments for an order payment and the payment itself otherwise; delete cancels it.
 */
public class AccountListOfOrderAdapter extends RecyclerView.Adapter<AccountListOfOrderAdapter.ViewHolder> {

    /** Told when a row view is attached to or detached from the list. */
    public interface AccountItemListener {
        void onChildAttached(View view);

        void onChildDetached(View view);
    }

    private final Context context;
    private List<AccountBean.DataBean> data = new ArrayList<>();
    /**
     * Receives the edit and cancel requests. While it is null, taps on those buttons do nothing.
     */
    private AccountOfOrderFragment fragment;
    private AccountItemListener itemListener;
    /**
     * Both start false, which hides both buttons. They are read only in onBindViewHolder, so a
     * change reaches visible rows only when those rows are bound again.
     */
    private boolean canCancel, canEdit;

    public AccountListOfOrderAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(AccountOfOrderFragment fragment) {
        this.fragment = fragment;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<AccountBean.DataBean> data) {
        this.data = data;
    }

    public List<AccountBean.DataBean> getData() {
        return data;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setItemListener(AccountItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_of_order, parent, false));
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved at tap time because the holder is recycled across rows.
                // A value of -1 means the holder maps to no row, and the tap is ignored.
                int position = holder.getAdapterPosition();
                if (fragment == null || position < 0) {
                    return;
                }
                // The source text picks the editor. A record whose source equals the order-payment
                // label goes to the order-payment editor. Any other source, null included, goes to
                // the plain payment editor. The constant is written first so a null source does
                // not throw.
                if ("订单收款".equals(data.get(position).getPfrom())) {
                    fragment.showOrderPaymentEdit(position);
                } else {
                    fragment.showPaymentEdit(position);
                }
            }
        });
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    // Cancel passes the record's uuid, while edit above passes the position.
                    fragment.showConfirmBack(data.get(position).getUuid());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountBean.DataBean bean = data.get(position);
        holder.titleView.setText(bean.getCname());
        holder.moneyView.setText("￥" + bean.getPay());
        // The order number is appended after a space only when it is not null. For example, source
        // X with number A1 shows "X A1", and with a null number just "X".
        holder.fromView.setText(bean.getPfrom() + (bean.getOnumber() == null ? "" : " " + bean.getOnumber()));
        holder.dateView.setText(bean.getDate());
        // Waived and refunded amounts and the account name share one line. The remark line is
        // added only for a non-empty remark, so a null or empty remark leaves no extra line.
        holder.infoView.setText("免除：￥" + bean.getFree() + "  退款：￥" + bean.getBacked() + "  账号：" + bean.getAccountname()
                + (bean.getRemark() == null || bean.getRemark().isEmpty() ? "" : "\n备注：" + bean.getRemark()));
        holder.editView.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        holder.cancelView.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Calls super first, then reports the row's root view if a listener is set.
        super.onViewAttachedToWindow(holder);
        if (itemListener != null) {
            itemListener.onChildAttached(holder.itemView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (itemListener != null) {
            itemListener.onChildDetached(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView, fromView, dateView, infoView, editView, cancelView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            moneyView = itemView.findViewById(R.id.money);
            fromView = itemView.findViewById(R.id.from);
            dateView = itemView.findViewById(R.id.date);
            infoView = itemView.findViewById(R.id.info);
            editView = itemView.findViewById(R.id.edit);
            cancelView = itemView.findViewById(R.id.cancel);
        }
    }
}
