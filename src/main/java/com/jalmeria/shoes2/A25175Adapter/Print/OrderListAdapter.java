/*
 * Lists the detail lines of an order for a print preview, one row per detail: product code, name,
 * quantity, unit price and line total. The row layout and whether colour and size join the code
 * are fixed by the constructor; a subclass picks them through the protected one, while the public
 * constructor takes the wide layout with specs. The total is computed on each bind from quantity
 * times price rather than read from the bean.
 */
package com.jalmeria.shoes2.A25175Adapter.Print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 宽纸（75mm）预览的订单明细：货号_颜色_尺码、品名、数量、单价、总价
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * When true, the number, colour and size are joined with underscores, each empty part replaced
     * by a fixed default word; e.g. number A1, colour red and an empty size give A1_red_ followed
     * by that word.
     */
    private final boolean withSpec;
    private List<OrderBean.DetailBean> data = new ArrayList<>();

    public OrderListAdapter(Context context) {
        this(context, R.layout.item_print_order, true);
    }

    protected OrderListAdapter(Context context, int layoutId, boolean withSpec) {
        this.context = context;
        this.layoutId = layoutId;
        this.withSpec = withSpec;
    }

    /**
     * Keeps the caller's list by reference and does not notify.
     */
    public void setData(List<OrderBean.DetailBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        OrderBean.DetailBean bean = data.get(position);
        holder.numberView.setText(!withSpec ? bean.getPnumber() : bean.getPnumber() + "_" + (StringUtils.isEmpty(bean.getColor()) ? "默认" : bean.getColor()) + "_" + (StringUtils.isEmpty(bean.getSize()) ? "默认" : bean.getSize()));
        holder.nameView.setText(bean.getPname());
        holder.unitView.setText(bean.getUnit() + "");
        // Price is a string, shown as it is and parsed to a float only for the total.
        holder.priceView.setText(bean.getPrice());
        // Quantity 3 at price 12.5 gives 37.5 before StringUtils.round formats it; a price that is
        // not a number makes parseFloat throw NumberFormatException.
        holder.totalView.setText(StringUtils.round(bean.getUnit() * Float.parseFloat(bean.getPrice())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, nameView, unitView, priceView, totalView;

        OrderViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number);
            nameView = itemView.findViewById(R.id.name);
            unitView = itemView.findViewById(R.id.unit);
            priceView = itemView.findViewById(R.id.price);
            totalView = itemView.findViewById(R.id.total);
        }
    }
}
