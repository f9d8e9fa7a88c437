/*
 * Feeds a RecyclerView with supplier return detail rows. The owner hands in a list through
 * setDetails, and onBindViewHolder fills each msmaterial_list row with the date, name, number,
 * spec pair, quantity, prices and remark. MSPReturnViewHolder looks up the row views once per
 * holder, and those holders are reused across binds. The optional MSPReturnItemListener gets raw
 * row clicks and long clicks only if it is set before rows are created, because onCreateViewHolder
 * wires it at inflation time. The list is held by reference and never observed, so the caller must
 * notify the adapter after changing it.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class MSPReturnAdapter  extends RecyclerView.Adapter<MSPReturnAdapter.MSPReturnViewHolder>{
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setDetails; getReturnDetails hands out this
     * same reference, so edits made through it are seen on the next bind.
     */
    private List<SupplyAccountBean.ReturnDetailBean> details = new ArrayList<>();
    private MSPReturnItemListener listener;

    /**
     * Callbacks receive only the row View, not a position or item, so the receiver must map the
     * view back to its data itself.
     */
    public interface MSPReturnItemListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public MSPReturnAdapter(Context context) {
        this.context = context;
    }

    public List<SupplyAccountBean.ReturnDetailBean> getReturnDetails() {
        return details;
    }

    @Override
    public void onBindViewHolder(@NonNull MSPReturnViewHolder holder, int position) {
        holder.date.setText(details.get(position).getDate());
        holder.pName.setText(details.get(position).getMname());
        holder.mnumber.setText("编号：" + details.get(position).getMnumber());
        // An empty spec, as judged by StringUtils.isEmpty, shows "无" so both halves always appear;
        // e.g. spec1 "A" with an empty spec2 gives "A/无".
        String color1 = StringUtils.isEmpty(details.get(position).getMspec1()) ? "无" : details.get(position).getMspec1();
        String color2 = StringUtils.isEmpty(details.get(position).getMspec2()) ? "无" : details.get(position).getMspec2();
        holder.color.setText(color1 + "/" + color2);
        holder.amount.setText("x" + details.get(position).getAmount());
        holder.number.setText(details.get(position).getNumber());

        // getPrice() must hold numeric text; Double.parseDouble throws on null or non-numeric
        // values.
        String unitPrice = StringUtils.formatDecimal(StringUtils.round(
                Double.parseDouble(details.get(position).getPrice())
        ));
        // Splits the formatted price at its first dot, regroups only the integer part with
        // formatThousands, then re-appends the dot and decimals; e.g. "1234.50" splits into "1234"
        // and ".50". The formatted text must contain a dot, because indexOf returns -1 otherwise
        // and substring throws.
        String underLine = unitPrice.substring(0, unitPrice.indexOf("."));
        String mid = StringUtils.formatThousands(Long.parseLong(underLine));
        String last = unitPrice.substring(unitPrice.indexOf("."));
        unitPrice = mid + last;
        holder.price.setText("￥" + unitPrice);

        String totalPrice = StringUtils.formatDecimal(StringUtils.round(
                Double.parseDouble(details.get(position).getMoney())
        ));
        underLine = totalPrice.substring(0, totalPrice.indexOf("."));
        mid = StringUtils.formatThousands(Long.parseLong(underLine));
        last = totalPrice.substring(totalPrice.indexOf("."));
        totalPrice = mid + last;
        holder.money.setText("￥" + totalPrice);

        holder.unitPriceLabel.setText("单价：");
        holder.totalPriceLabel.setText("总金额：");

        // The three extra rows of the msmaterial_list layout are hidden on every bind, so this
        // list shows only the fields set above.
        holder.firstRow.setVisibility(View.GONE);
        holder.secondRow.setVisibility(View.GONE);
        holder.thirdRow.setVisibility(View.GONE);

        // Visibility is set in both branches because holders are recycled; otherwise a row with no
        // remark could keep the previous row's remark visible.
        if (!StringUtils.isEmpty(details.get(position).getRemark())) {
            holder.remark.setText(details.get(position).getRemark());
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MSPReturnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msmaterial_list, parent, false);
        MSPReturnViewHolder holder = new MSPReturnViewHolder(view);
        // Checked once per inflated row; if setListener is called after rows exist, those rows get
        // no click handling.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(v);
                    // Returning true consumes the long press so it is not also delivered as a
                    // plain click.
                    return true;
                }
            });
        }
        return holder;
    }



    static class MSPReturnViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView pName;
        TextView mnumber;
        TextView color;
        TextView amount;
        TextView number;
        TextView price;
        TextView money;
        TextView present;
        TextView presentMoney;
        TextView remark;
        TextView complete;

        TextView unitPriceLabel;
        TextView totalPriceLabel;

        LinearLayout firstRow;
        LinearLayout secondRow;
        LinearLayout thirdRow;

        public MSPReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            pName = itemView.findViewById(R.id.p_name);
            mnumber = itemView.findViewById(R.id.mnumber);
            color = itemView.findViewById(R.id.color);
            amount = itemView.findViewById(R.id.amount);
            number = itemView.findViewById(R.id.number);
            price = itemView.findViewById(R.id.price);
            money = itemView.findViewById(R.id.money);
            present = itemView.findViewById(R.id.present);
            presentMoney = itemView.findViewById(R.id.presentMoney);
            remark = itemView.findViewById(R.id.remark);
            complete = itemView.findViewById(R.id.complete);
            unitPriceLabel = itemView.findViewById(R.id.tv);
            totalPriceLabel = itemView.findViewById(R.id.tv2);
            firstRow = itemView.findViewById(R.id.lv1);
            secondRow = itemView.findViewById(R.id.lv2);
            thirdRow = itemView.findViewById(R.id.lv3);
        }
    }

    public void setListener(MSPReturnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference without notifying the adapter; the list must be non-null because
     * getItemCount calls size on it.
     */
    public void setDetails(List<SupplyAccountBean.ReturnDetailBean> details) {
        this.details = details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }
}
