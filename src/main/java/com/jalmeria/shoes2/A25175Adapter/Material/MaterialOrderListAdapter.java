/*
 * Shows purchase orders in a RecyclerView. onCreateViewHolder inflates a row, attaches a click
 * listener that passes the tapped row view to the OnItemClickListener, and builds an
 * OrderViewHolder that caches the row's text views. onBindViewHolder reads the DataBean at the
 * position, fills the text fields through bind and turns the numeric state into a label from
 * STATES. setData replaces the list without a refresh, so the caller must notify the adapter after
 * calling it.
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
import com.jalmeria.shoes2.A25175Bean.Material.MaterialListBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase orders: number, state, supplier, warehouse, date, handler, money and remark. Clicks hand
 * the row view to the listener; the caller finds the position with getChildAdapterPosition.
 */
public class MaterialOrderListAdapter extends RecyclerView.Adapter<MaterialOrderListAdapter.OrderViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemChildClick(View view);
    }

    /** The order states, by the number the server keeps. */
    private static final String[] STATES = {"审核未通过", "待审核", "已审核/待入库", "部分入库", "已入库"};

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called; a null list passed to
     * setData would make getItemCount throw a NullPointerException.
     */
    private List<MaterialListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public MaterialOrderListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<MaterialListBean.DataBean> data) {
        this.data = data;
    }

    public List<MaterialListBean.DataBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_order_list, parent, false);
        // Attached once for each inflated view, and the listener field is read when the click
        // happens. A listener set after rows exist still gets clicks, and with no listener a tap
        // does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        MaterialListBean.DataBean bean = data.get(position);
        holder.bind(bean.getNumber(), bean.getDate(), bean.getSupplyName(), bean.getWname(), bean.getEname(), bean.getMoney(), bean.getRemark());
        // Only states 0 to 4 get a label: state 2 shows 已审核/待入库. A state of -1 or 5 falls outside
        // the array and leaves the field blank instead of throwing.
        holder.stateView.setText(bean.getState() >= 0 && bean.getState() < STATES.length ? STATES[bean.getState()] : "");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** One order row; MaterialReturnListAdapter shows its rows the same way, without a state. */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, stateView, dateView, supplyView, wareView, empView, moneyView, remarkView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.number);
            stateView = (TextView) itemView.findViewById(R.id.state);
            dateView = (TextView) itemView.findViewById(R.id.date);
            supplyView = (TextView) itemView.findViewById(R.id.sname);
            wareView = (TextView) itemView.findViewById(R.id.wname);
            empView = (TextView) itemView.findViewById(R.id.ename);
            moneyView = (TextView) itemView.findViewById(R.id.money);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
        }

        /**
         * The supplier, warehouse, handler and money get fixed prefixes, so a money of 120.5 shows
         * as ￥120.5. A null value shows as the text null after its prefix, because Java string
         * concatenation turns null into "null".
         */
        void bind(String number, String date, String supply, String ware, String emp, String money, String remark) {
            numberView.setText(number);
            dateView.setText(date);
            supplyView.setText("供应商：" + supply);
            wareView.setText("仓库：" + ware);
            empView.setText("经办人：" + emp);
            moneyView.setText("￥" + money);
            remarkView.setText(remark);
            // Hides the remark when it is empty, so an order without one takes no blank line. The
            // visibility is set again on every bind because holders are recycled between orders.
            remarkView.setVisibility(StringUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        }
    }
}
