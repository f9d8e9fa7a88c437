/*
 * Edits a batch of new income or expense entries held in the caller's list. Typed fields (amount
 * and remark) are copied into the row's bean by watchers attached once per holder. Picked fields
 * (type, account, category and supplier) are handed to AddAccountFragment with the row position.
 * setSupplier is one way a pick comes back: it updates the bean and rebinds that row. Each
 * holder's bound flag stops the text set during binding from being written back, and the delete
 * button removes rows from the shared list directly.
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

import com.jalmeria.shoes2.A25175Bean.Employee.AddAccountBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Account.AddAccountFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the new income/expense batch: type, date, amount, settlement account, payment
 * category, supplier and remark. Type, account, category and supplier are picked through the
 * fragment; amount and remark are typed.
 */
public class AddAccountAdapter extends RecyclerView.Adapter<AddAccountAdapter.ViewHolder> {

    private final Context context;
    private List<AddAccountBean> data = new ArrayList<>();
    /**
     * Needed by every picker. While it is null, taps on type, account, category and supplier are
     * ignored, but deleting and typing still work.
     */
    private AddAccountFragment fragment;

    public AddAccountAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<AddAccountBean> data) {
        this.data = data;
    }

    public List<AddAccountBean> getData() {
        return data;
    }

    /** The supplier picked for a row. */
    public void setSupplier(int position, String supplyId, String supplyName) {
        // Writes into the bean, then notifyItemChanged rebinds the row so the new name shows. The
        // position has to be a valid index, or get throws.
        data.get(position).setSupply(supplyId);
        data.get(position).setSupplyName(supplyName);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_account, parent, false));
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    // Removes the bean from the caller's own list, since the list is held by
                    // reference, then notifies only that removal. Later rows move up one index, so
                    // a position kept from before the delete may now name a different row.
                    data.remove(position);
                    notifyItemRemoved(position);
                }
            }
        });
        holder.typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.pickType(position);
                }
            }
        });
        holder.accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.pickAccount(position);
                }
            }
        });
        holder.categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.pickCategory(position);
                }
            }
        });
        holder.supplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (fragment != null && position >= 0) {
                    fragment.pickSupplier(position);
                }
            }
        });
        holder.amountView.addTextChangedListener(new RowWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // Skips changes while bound is false, which covers the setText calls inside
                // onBindViewHolder. Loaded text is therefore not copied back as if it had been
                // typed.
                if (holder.bound && position >= 0) {
                    data.get(position).setAmount(s.toString());
                }
            }
        });
        holder.remarkView.addTextChangedListener(new RowWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // Same guard as the amount watcher, applied to the remark.
                if (holder.bound && position >= 0) {
                    data.get(position).setRemark(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddAccountBean bean = data.get(position);
        // Cleared before the setText calls so both watchers skip them, and set again afterwards,
        // so that only later user edits reach the bean.
        holder.bound = false;
        // Only type 2 shows as income. Any other value shows as expense.
        holder.typeView.setText(bean.getType() == 2 ? "财务收入" : "财务支出");
        holder.dateView.setText(bean.getDate());
        holder.amountView.setText(bean.getAmount());
        holder.accountView.setText(bean.getAccountname());
        holder.categoryView.setText(bean.getCategoryname());
        holder.supplyView.setText(bean.getSupplyName());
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
        TextView deleteView, typeView, dateView, accountView, categoryView, supplyView;
        EditText amountView, remarkView;
        /**
         * Starts false on a new holder and is true only after a bind has finished.
         */
        boolean bound;

        ViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.delete);
            typeView = itemView.findViewById(R.id.type);
            dateView = itemView.findViewById(R.id.date);
            accountView = itemView.findViewById(R.id.account);
            categoryView = itemView.findViewById(R.id.category);
            supplyView = itemView.findViewById(R.id.supply);
            amountView = itemView.findViewById(R.id.amount);
            remarkView = itemView.findViewById(R.id.remark);
        }
    }
}
