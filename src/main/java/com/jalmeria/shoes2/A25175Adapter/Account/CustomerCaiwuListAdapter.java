/*
 * Shows a read-only list of payment rows in the shared statement row layout. Each bind fills the
 * title, date, info and money fields from one bean. No listeners are attached, so rows can't be
 * tapped or edited.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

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
 * A customer's payment rows on the statement: account, order, date, remark, paid and discount.
 */
public class CustomerCaiwuListAdapter extends RecyclerView.Adapter<CustomerCaiwuListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so nothing shows before setData.
     */
    private List<CustomerAccountBean2.PaydataBean.DataBean> data = new ArrayList<>();

    public CustomerCaiwuListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CustomerAccountBean2.PaydataBean.DataBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_account_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerAccountBean2.PaydataBean.DataBean bean = data.get(position);
        holder.tv_title.setText(bean.getAccountname());
        holder.tv_date.setText(bean.getDate());
        // A null order number or remark shows as nothing, and the two are joined by two spaces.
        // Order A1 with no remark therefore shows as A1 followed by two spaces.
        holder.tv_info.setText((bean.getOnumber() == null ? "" : bean.getOnumber()) + "  " + (bean.getRemark() == null ? "" : bean.getRemark()));
        // Pay and free are joined as they are given: pay 100 and free 5 give ￥100 followed by the
        // bracketed ￥5 discount.
        holder.tv_money.setText("￥" + bean.getPay() + "（优惠￥" + bean.getFree() + "）");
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
