/*
 * Shows a supplier's purchase detail lines using the msmaterial_list layout, filling only its
 * first row section and hiding the other two. Prices and totals arrive as strings and are parsed
 * to double. money then formats them, adding thousands separators to the integer part and keeping
 * the fractional text from StringUtils.round. There are no click handlers; the adapter only reads
 * the list set through setDetails.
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

import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A supplier's purchase lines (msmaterial_list): material, spec, amount, unit price, total and
 * the presented amount with its value.
 */
public class MSMaterialAdapter extends RecyclerView.Adapter<MSMaterialAdapter.MSMaterialViewHolder> {
    private final Context context;
    /**
     * Empty until setDetails is called, so getItemCount is 0 before data arrives.
     */
    private List<SupplyAccountBean.OrderDetailBean> details = new ArrayList<>();

    public MSMaterialAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setDetails(List<SupplyAccountBean.OrderDetailBean> details) {
        this.details = details;
    }

    @NonNull
    @Override
    public MSMaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MSMaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.msmaterial_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MSMaterialViewHolder holder, int position) {
        SupplyAccountBean.OrderDetailBean d = details.get(position);
        holder.date.setText(d.getDate());
        holder.pName.setText(d.getMname());
        holder.mnumber.setText("编号：" + d.getMnumber());
        // Each empty spec shows 无 on its own. For example, an empty spec1 and spec2 Blue give
        // 无/Blue.
        holder.color.setText((StringUtils.isEmpty(d.getMspec1()) ? "无" : d.getMspec1()) + "/" + (StringUtils.isEmpty(d.getMspec2()) ? "无" : d.getMspec2()));
        holder.amount.setText("x" + d.getAmount());
        holder.number.setText(d.getNumber());
        // Double.parseDouble throws for a null or non-numeric price, money or present, so those
        // fields must hold numbers.
        holder.price.setText("￥" + money(Double.parseDouble(d.getPrice())));
        holder.money.setText("￥" + money(Double.parseDouble(d.getMoney())));
        holder.unitPriceLabel.setText("单价：");
        holder.totalPriceLabel.setText("总金额：");
        holder.present.setText(d.getPresent());
        // The presented value is not stored but derived as present times unit price. For example,
        // present 2 at price 3.5 gives 7.0 before formatting.
        holder.presentMoney.setText("￥" + money(Double.parseDouble(d.getPresent()) * Double.parseDouble(d.getPrice())));
        holder.firstRow.setVisibility(View.VISIBLE);
        holder.secondRow.setVisibility(View.GONE);
        holder.thirdRow.setVisibility(View.GONE);
        // Remark visibility is set in both branches because a recycled holder may still be showing
        // the previous row's remark.
        if (!StringUtils.isEmpty(d.getRemark())) {
            holder.remark.setText(d.getRemark());
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
    }

    /** 1234.5 gives "1,234.50". */
    private static String money(double value) {
        String text = StringUtils.round(value);
        // Splits the rounded text at its first dot. The integer part is parsed as a long for
        // formatThousands, and the dot and fraction are appended unchanged, so the text from round
        // must contain a dot. A negative value keeps its sign in the integer part.
        return StringUtils.formatThousands(Long.parseLong(text.substring(0, text.indexOf(".")))) + text.substring(text.indexOf("."));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    static class MSMaterialViewHolder extends RecyclerView.ViewHolder {
        TextView date, pName, mnumber, color, amount, number, price, money, present, presentMoney, remark;
        TextView unitPriceLabel, totalPriceLabel;
        LinearLayout firstRow, secondRow, thirdRow;

        MSMaterialViewHolder(@NonNull View itemView) {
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
            unitPriceLabel = itemView.findViewById(R.id.tv);
            totalPriceLabel = itemView.findViewById(R.id.tv2);
            firstRow = itemView.findViewById(R.id.lv1);
            secondRow = itemView.findViewById(R.id.lv2);
            thirdRow = itemView.findViewById(R.id.lv3);
        }
    }
}
