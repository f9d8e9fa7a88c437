/*
 * Shows purchase order lines in a RecyclerView and turns taps on them into actions on
 * MOrderRecordActivity. onCreateViewHolder wires every listener once per holder, and each listener
 * reads the holder's current adapter position at tap time. onBindViewHolder only fills text and
 * visibilities, through RecordViewHolder.bind plus the received-quantity line. The list and the
 * editable and deletable flags are read at bind time, so after changing any of them the caller
 * must notify the adapter before rows on screen follow. setContext must be called before any edit
 * or delete button is tapped, because those handlers call the activity without a null check.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MOrderRecordActivity;
import com.jalmeria.shoes2.A25175Bean.Material.MOrderRecordBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase order lines: order number, supplier, material, spec, price, amount and how much came
 * in. The edit and delete buttons (when allowed) open MOrderRecordActivity's dialogs; row clicks
 * go to the listener.
 */
public class MOrderRecordAdapter extends RecyclerView.Adapter<MOrderRecordAdapter.RecordViewHolder> {

    public interface OnOrderItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    /**
     * Set only through setContext. The edit and delete handlers dereference it directly.
     */
    private MOrderRecordActivity activity;
    private List<MOrderRecordBean.DataBean> data = new ArrayList<>();
    /**
     * Both default to false, so the edit and delete buttons stay hidden until the caller enables
     * them.
     */
    private boolean editable, deletable;
    private OnOrderItemClickListener listener;

    public MOrderRecordAdapter(Context context) {
        this.context = context;
    }

    public void setContext(MOrderRecordActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MOrderRecordBean.DataBean> data) {
        this.data = data;
    }

    /**
     * Returns the live list the adapter reads, not a copy. Changes made through it show only after
     * a notify.
     */
    public List<MOrderRecordBean.DataBean> getData() {
        return data;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setOnItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_m_record_list, parent, false);
        final RecordViewHolder holder = new RecordViewHolder(view);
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
                // Consuming the long press keeps the ordinary click from firing after it.
                return true;
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or
                // is not yet laid out, so this check drops taps that could not map to a row.
                if (holder.getAdapterPosition() >= 0) {
                    activity.showEditDialog(holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() >= 0) {
                    // Edit hands over the position, whereas delete looks up the row here and hands
                    // over only its modid.
                    activity.showDeleteDialog(data.get(holder.getAdapterPosition()).getModid());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        MOrderRecordBean.DataBean bean = data.get(position);
        holder.bind(bean.getNumber(), bean.getDate(), bean.getSupplyName(), bean.getEname(), bean.getMname(), bean.getMnumber(),
                bean.getMspec1(), bean.getMspec2(), bean.getPrice(), bean.getAmount(), bean.getMoney(), bean.getRemark(), editable, deletable);
        // Set after bind because only order lines carry present and received amounts; the return
        // adapter hides this view instead. For example, present 2 and complete 5 read as 赠送2，已入库5.
        holder.extraView.setText("赠送" + bean.getPresent() + "，已入库" + bean.getComplete());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One order or return line; MReturnRecordAdapter shows its rows the same way. */
    static class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, dateView, supplyView, empView, nameView, specView, priceView, numView, moneyView, extraView,
                remarkView, editView, deleteView;

        RecordViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.number);
            dateView = (TextView) itemView.findViewById(R.id.date);
            supplyView = (TextView) itemView.findViewById(R.id.sname);
            empView = (TextView) itemView.findViewById(R.id.ename);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            numView = (TextView) itemView.findViewById(R.id.num);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            extraView = (TextView) itemView.findViewById(R.id.sended);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            editView = (TextView) itemView.findViewById(R.id.edit);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }

        /**
         * Sets every view on each call, including views it hides, because a recycled holder keeps
         * whatever the previous row left.
         */
        void bind(String number, String date, String supply, String emp, String name, String mnumber, String spec1, String spec2,
                  String price, String amount, String money, String remark, boolean editable, boolean deletable) {
            numberView.setText(number);
            dateView.setText(date);
            supplyView.setText("供应商：" + supply);
            empView.setText("经办人：" + emp);
            nameView.setText(name + "（" + mnumber + "）");
            // Each empty spec falls back to 默认 on its own. For example, spec1 Red with an empty
            // spec2 shows Red/默认.
            specView.setText((StringUtils.isEmpty(spec1) ? "默认" : spec1) + "/" + (StringUtils.isEmpty(spec2) ? "默认" : spec2));
            priceView.setText("￥" + price);
            numView.setText("x" + amount);
            moneyView.setText("￥" + money);
            remarkView.setText(remark);
            // Hidden when the remark is empty, and shown again otherwise, so a recycled row never
            // carries over the previous state.
            remarkView.setVisibility(StringUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            editView.setVisibility(editable ? View.VISIBLE : View.GONE);
            deleteView.setVisibility(deletable ? View.VISIBLE : View.GONE);
        }
    }
}
