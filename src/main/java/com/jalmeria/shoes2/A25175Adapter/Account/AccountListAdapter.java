/*
 * Shows one row per company account with its name and an editable amount, and writes each edit
 * straight back into the bound list. The text watcher is attached once per holder at creation and
 * looks up the holder's current position at every change, so a single watcher serves whatever bean
 * the recycled row is showing. Because the list is held by reference, the caller reads the typed
 * amounts from the same beans it passed in, through getData or getList.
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

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's accounts with an amount field each: what is typed is kept in the account's price,
 * which the purchase and return forms send as a payment from that account.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {
    private final Context context;
    private List<CompanyAccountBean> data = new ArrayList<>();

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CompanyAccountBean> data) {
        this.data = data;
    }

    /**
     * Alias of setData: both names replace the same field.
     */
    public void setList(List<CompanyAccountBean> data) {
        setData(data);
    }

    public List<CompanyAccountBean> getData() {
        return data;
    }

    /**
     * Returns the same list object as getData, with any amounts typed so far.
     */
    public List<CompanyAccountBean> getList() {
        return data;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final AccountViewHolder holder = new AccountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_account_pay_list, parent, false));
        // The watcher is added here rather than in onBindViewHolder, so a recycled row keeps one
        // watcher instead of gaining another on every bind.
        holder.priceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not captured at creation, because
                // the holder moves between rows. A holder no longer tied to a row reports -1, and
                // that edit is dropped.
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    data.get(position).setPrice(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        CompanyAccountBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        holder.priceView.setText(bean.getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        EditText priceView;

        AccountViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            priceView = itemView.findViewById(R.id.price);
        }
    }
}
