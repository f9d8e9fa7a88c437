/*
 * Shows payment records in a RecyclerView using the mspay_list row. Each bind writes the date, a
 * formatted amount whose leading ￥ sign gets its own styling, the account name and an optional
 * remark. Data arrives through setPayData and is shared by reference with getPayData. Row click
 * forwarding works only if a listener is set before onCreateViewHolder runs.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class MSPayAdapter extends RecyclerView.Adapter<MSPayAdapter.MSPayViewHolder>{
    private Context context;
    private List<SupplyAccountBean.PayDataBean> payData = new ArrayList<>();
    private MSPayItemListener listener;

    public MSPayAdapter(Context context) {
        this.context = context;
    }

    public List<SupplyAccountBean.PayDataBean> getPayData() {
        return payData;
    }

    public interface MSPayItemListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    @Override
    public void onBindViewHolder(@NonNull MSPayViewHolder holder, int position) {
        holder.date.setText(payData.get(position).getDate());

        // The money text must parse as a double. After formatDecimal and round, the part before
        // the first dot is regrouped with formatThousands and the dot and decimals are
        // re-attached, so the formatted result must contain a dot.
        String totalPrice = StringUtils.formatDecimal(StringUtils.round(
                Double.parseDouble(payData.get(position).getMoney())
        ));
        String underLine = totalPrice.substring(0, totalPrice.indexOf("."));
        String mid = StringUtils.formatThousands(Long.parseLong(underLine));
        String last = totalPrice.substring(totalPrice.indexOf("."));
        totalPrice = mid + last;
        String red = "￥" + totalPrice;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(red);
        // The span only changes drawing: color black_333333, size sp2px(12) and no underline. Its
        // onClick does nothing.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.sp2px(12.0F));
                ds.setUnderlineText(false);
            }
        };
        // Range 0 to 1 covers just the leading ￥ character, so only the currency sign takes the
        // span's look while the digits keep the TextView's own style.
        builder.setSpan(span, 0, 1, 0);
        holder.money.setText(builder);

        holder.accountName.setText(payData.get(position).getAccountName());

        // Both branches set visibility so a recycled row never keeps a stale remark.
        if (!StringUtils.isEmpty(payData.get(position).getRemark())) {
            holder.remark.setText(payData.get(position).getRemark());
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MSPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mspay_list, parent, false);
        MSPayViewHolder holder = new MSPayViewHolder(view);
        // Checked once per inflated row; rows made before setListener stay without click handling.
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
                    // Returning true marks the long press as handled so no click follows it.
                    return true;
                }
            });
        }
        return holder;
    }



    static class MSPayViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView money;
        TextView accountName;
        TextView remark;
        public MSPayViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);
            accountName = itemView.findViewById(R.id.accountName);
            remark = itemView.findViewById(R.id.remark);
        }
    }

    public void setListener(MSPayItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the backing list without notifying the adapter; pass a non-null list, since
     * getItemCount calls size.
     */
    public void setPayData(List<SupplyAccountBean.PayDataBean> payData) {
        this.payData = payData;
    }

    @Override
    public int getItemCount() {
        return payData.size();
    }
}
