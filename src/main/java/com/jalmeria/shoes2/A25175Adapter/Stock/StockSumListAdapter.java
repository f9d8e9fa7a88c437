/*
 * Displays period totals for each product, colour, size and warehouse in the shared item_stock_row
 * layout and attaches no click handling. setData keeps the caller's list by reference, so the
 * caller must notify after setting or changing it. Only the out figures are adjusted before
 * display; all other values print as the bean holds them.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.SumRecordBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock summary rows (StockSumActivity): a product's colour and size in one warehouse, with the
 * pairs and money it took in, sent out and had changed in the period.
 */
public class StockSumListAdapter extends RecyclerView.Adapter<StockSumListAdapter.RowHolder> {

    private final Context context;
    private List<SumRecordBean.ListBean> data = new ArrayList<>();

    public StockSumListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<SumRecordBean.ListBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        SumRecordBean.ListBean bean = data.get(position);
        holder.nameView.setText(bean.getPnumber() + " " + bean.getPname());
        // Colour and size joined by a slash, then two spaces, then the warehouse name.
        holder.specView.setText(bean.getColor() + "/" + bean.getSize() + "  " + bean.getWname());
        // The out pairs and out money are shown as magnitudes through Math.abs, so out -12 reads
        // 出库12双. outmoney is text that must parse as a float; otherwise parseFloat throws
        // NumberFormatException and the bind fails. The in and edit figures print unchanged, with
        // their sign.
        holder.detailView.setText("入库" + bean.getIn() + "双 ￥" + bean.getInmoney()
                + "  出库" + Math.abs(bean.getOut()) + "双 ￥" + StringUtils.formatDecimal(Math.abs(Float.parseFloat(bean.getOutmoney())))
                + "  更改" + bean.getEdit() + "双 ￥" + bean.getEditmoney());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView nameView, specView, detailView;

        RowHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            specView = (TextView) itemView.findViewById(R.id.spec);
            detailView = (TextView) itemView.findViewById(R.id.detail);
        }
    }
}
