/*
 * Edits one list of an order's entries inside the dialog. Each row shows a bean's date, account
 * and amount, and only the amount is typed in place, written back by a watcher. Date, account and
 * delete taps leave the list alone here; they pass the row position and the type from setType to
 * the fragment, which owns those changes. The type is read when a tap happens, so it must be set
 * before rows are tapped and is 0 until then.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Account.OrderPaymentBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AccountOfOrderFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One order's payments (type 1) or free amounts (type 2) in the edit dialog: the date and account
 * are picked through the fragment, the amount is typed, and delete cancels the entry.
 */
public class OrderPaymentListAdapter extends RecyclerView.Adapter<OrderPaymentListAdapter.ViewHolder> {

    private final Context context;
    /**
     * After setData this is the caller's list, and typed amounts are written into its beans.
     */
    private List<OrderPaymentBean.PayBean> data = new ArrayList<>();
    /**
     * While null, every tap on date, account or delete is ignored, though typing still updates the
     * beans.
     */
    private AccountOfOrderFragment fragment;
    /**
     * Tells the fragment which of the dialog's lists a tapped row belongs to.
     */
    private int type;

    public OrderPaymentListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<OrderPaymentBean.PayBean> data) {
        this.data = data;
    }

    public List<OrderPaymentBean.PayBean> getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFragment(AccountOfOrderFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_payment, parent, false));
        holder.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    // The bean's current date goes along with the position, presumably so the
                    // picker can start from it.
                    fragment.showPaymentDatePicker(data.get(position).getDate(), position, type);
                }
            }
        });
        holder.accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.showAccountPicker(position, type);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    // Passes the entry's id and position to the fragment; this adapter removes
                    // nothing itself.
                    fragment.showCancelOrderPayment(data.get(position).getId(), position, type);
                }
            }
        });
        holder.moneyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // bound stops the setText in onBindViewHolder from writing the shown money back
                // into the bean, which would turn a null money into the empty string.
                if (holder.bound && position >= 0) {
                    data.get(position).setMoney(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderPaymentBean.PayBean bean = data.get(position);
        // Cleared before and set after the setText calls so that only the user's typing reaches
        // the watcher.
        holder.bound = false;
        holder.dateView.setText(bean.getDate());
        holder.accountView.setText(bean.getAccountName());
        holder.moneyView.setText(bean.getMoney());
        holder.bound = true;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, accountView, deleteView;
        EditText moneyView;
        boolean bound;

        ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
            accountView = itemView.findViewById(R.id.account);
            moneyView = itemView.findViewById(R.id.money);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
