/*
 * Lists stock-in and requisition records as number, date, labelled warehouse and handler, money
 * with a currency sign, and a remark that is hidden when empty. One click and one long-click
 * handler are attached to each row view when it is inflated; they look up the listener at tap time
 * and pass only the view. Two setter names fill the same listener field.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Material.ListOutRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Material stock-in and requisition records: number, date, warehouse, handler, money and remark.
 * Clicks hand the row view to the listener; the caller finds the position with
 * getChildAdapterPosition.
 */
public class ReceiveOutListAdapter extends RecyclerView.Adapter<ReceiveOutListAdapter.RecordViewHolder> {

    /**
     * Both callbacks get only the row view; the position has to be found from the RecyclerView.
     */
    public interface OnOrderClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<ListOutRecordBean.DataBean> data = new ArrayList<>();
    /**
     * Read at tap time, so the listener can be set or replaced after rows have been created.
     */
    private OnOrderClickListener listener;

    public ReceiveOutListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ListOutRecordBean.DataBean> data) {
        this.data = data;
    }

    public List<ListOutRecordBean.DataBean> getData() {
        return data;
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Another name for setOnOrderClickListener; whichever setter is called last decides the
     * listener.
     */
    public void setOnItemClickListener(OnOrderClickListener listener) {
        setOnOrderClickListener(listener);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_out_list, parent, false);
        // Attached once per inflated view, so recycled rows keep a single handler and never stack
        // more.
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
                // Returns true even with no listener, so a long press is consumed and does not
                // also trigger onItemClick.
                return true;
            }
        });
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        ListOutRecordBean.DataBean bean = data.get(position);
        holder.numberView.setText(bean.getNumber());
        holder.dateView.setText(bean.getDate());
        holder.wareView.setText("仓库：" + bean.getWareName());
        holder.empView.setText("经办人：" + bean.getEmpName());
        // The money value is added as it comes after the currency sign, with no rounding or
        // formatting.
        holder.moneyView.setText("￥" + bean.getMoneySum());
        holder.remarkView.setText(bean.getRemark());
        // Set on every bind, since a recycled holder may have hidden the remark for an earlier
        // row.
        holder.remarkView.setVisibility(StringUtils.isEmpty(bean.getRemark()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, dateView, wareView, empView, moneyView, remarkView;

        RecordViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.number);
            dateView = (TextView) itemView.findViewById(R.id.date);
            wareView = (TextView) itemView.findViewById(R.id.wname);
            empView = (TextView) itemView.findViewById(R.id.ename);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
        }
    }
}
