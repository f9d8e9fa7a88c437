/*
 * Binds the receivables report with one row per customer, showing the amount owed and a two-line
 * breakdown of its parts. Clicks and long clicks are set up once when the row view is inflated.
 * They are passed, with only that view, to an optional listener, and the adapter itself never acts
 * on them.
 */
package com.jalmeria.shoes2.A25175Adapter.Account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.AccountReportBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per customer of the receivables report: name, number, phone, the amount still owed and
 * how it is made up.
 */
public class AccountReportAdapter extends RecyclerView.Adapter<AccountReportAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<AccountReportBean.DataBean> data = new ArrayList<>();
    /**
     * Optional, and read at tap time, so it can be set or replaced after rows exist.
     */
    private OnItemClickListener listener;

    public AccountReportAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<AccountReportBean.DataBean> data) {
        this.data = data;
    }

    public List<AccountReportBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_report, parent, false);
        // Listeners go on the inflated view before the holder wraps it, so a recycled row keeps
        // them without being set up again at bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Returns true whether or not a listener is set, so a long press never also fires
                // the click.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountReportBean.DataBean bean = data.get(position);
        holder.titleView.setText(bean.getCname());
        // The owed amount comes straight from the bean. The adapter does not derive it from the
        // breakdown below.
        holder.moneyView.setText("￥" + bean.getNeedPay());
        holder.numberView.setText(bean.getCnumber());
        holder.phoneView.setText(bean.getPhone());
        // The first line holds the opening balance and the shipped and returned amounts. The
        // second holds the received, waived and other-fee amounts. All values are concatenated
        // unformatted.
        holder.infoView.setText("期初：￥" + bean.getBeginbill() + "  发货：￥" + bean.getTotal() + "  退货：￥" + bean.getSumCancel()
                + "\n已收：￥" + bean.getPay() + "  免除：￥" + bean.getFree() + "  其他费用：￥" + bean.getOtherFee());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView, numberView, phoneView, infoView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            moneyView = itemView.findViewById(R.id.money);
            numberView = itemView.findViewById(R.id.number);
            phoneView = itemView.findViewById(R.id.phone);
            infoView = itemView.findViewById(R.id.info);
        }
    }
}
