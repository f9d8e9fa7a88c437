/*
 * Keeps an editable list of other-fee rows in step with the caller's list of beans. Binding copies
 * a bean's customer, date, name, amount and remark into its row. Watchers on the three typed
 * fields write edits back into the same bean, so getData hands back the user's input. The customer
 * tap only passes the row's position to the fragment, and delete removes the bean from the shared
 * list. All listeners are set once per holder and look up the position when they fire.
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

import com.jalmeria.shoes2.A25175Bean.Employee.AddOtherFeeBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AddOtherFeeFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the new other-fee batch: customer, date, fee name, amount and remark. The customer is
 * picked through the fragment.
 */
public class AddOtherFeeAdapter extends RecyclerView.Adapter<AddOtherFeeAdapter.ViewHolder> {

    private final Context context;
    /**
     * Empty until setData; afterwards it is the caller's list itself, changed in place by delete
     * and by typing.
     */
    private List<AddOtherFeeBean> data = new ArrayList<>();
    /**
     * Optional; while it is null a customer tap does nothing.
     */
    private AddOtherFeeFragment fragment;

    public AddOtherFeeAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(AddOtherFeeFragment fragment) {
        this.fragment = fragment;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<AddOtherFeeBean> data) {
        this.data = data;
    }

    public List<AddOtherFeeBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Wiring listeners at creation rather than at bind means a recycled holder keeps exactly
        // one watcher per field.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_other_fee, parent, false));
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row already removed reports position -1, so repeated taps during its removal
                // are ignored.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    // Removing from data removes from the caller's list too; notifyItemRemoved
                    // then shifts the rows below up by one.
                    data.remove(position);
                    notifyItemRemoved(position);
                }
            }
        });
        holder.customerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position is all the fragment gets from this tap.
                if (fragment != null && position >= 0) {
                    fragment.selectCustomer(position);
                }
            }
        });
        holder.nameView.addTextChangedListener(new RowWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // While the row is being bound, bound is false, so the setText calls in
                // onBindViewHolder are not written back. Otherwise a null name in a bean would be
                // replaced by the empty string.
                if (holder.bound && position >= 0) {
                    data.get(position).setName(s.toString());
                }
            }
        });
        holder.amountView.addTextChangedListener(new RowWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                if (holder.bound && position >= 0) {
                    data.get(position).setAmount(s.toString());
                }
            }
        });
        holder.remarkView.addTextChangedListener(new RowWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                if (holder.bound && position >= 0) {
                    data.get(position).setRemark(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddOtherFeeBean bean = data.get(position);
        // Must stay before the setText calls and be reset after them; the watchers use it to tell
        // binding from typing.
        holder.bound = false;
        holder.customerView.setText(bean.getCname());
        // Customer and date are plain text; only name, amount and remark have watchers.
        holder.dateView.setText(bean.getDate());
        holder.nameView.setText(bean.getName());
        holder.amountView.setText(bean.getAmount());
        holder.remarkView.setText(bean.getRemark());
        holder.bound = true;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Copies what is typed into the row's bean, once the row is bound. */
    private abstract static class RowWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deleteView, customerView, dateView;
        EditText nameView, amountView, remarkView;
        boolean bound;

        ViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.delete);
            customerView = itemView.findViewById(R.id.customer);
            dateView = itemView.findViewById(R.id.date);
            nameView = itemView.findViewById(R.id.name);
            amountView = itemView.findViewById(R.id.amount);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }
}
