/*
 * Lists return records in a RecyclerView, reusing the mspay_list row layout of the payment list.
 * Each bind writes the date, a formatted amount with a separately styled ￥ sign, the account name,
 * and a remark shown only when present. Records come in through setBackData and stay shared with
 * getBackData. The optional listener is wired into rows when they are created, so it must be set
 * before the list first lays out.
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

public class MSReturnAdapter extends RecyclerView.Adapter<MSReturnAdapter.MSReturnViewHolder>{
    private Context context;
    private List<SupplyAccountBean.BackDataBean> backData = new ArrayList<>();
    private MSReturnItemListener listener;

    public MSReturnAdapter(Context context) {
        this.context = context;
    }

    public List<SupplyAccountBean.BackDataBean> getBackData() {
        return backData;
    }

    public interface MSReturnItemListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    @Override
    public void onBindViewHolder(@NonNull MSReturnViewHolder holder, int position) {
        holder.date.setText(backData.get(position).getDate());

        // Parsed with Float.parseFloat, so getMoney must hold numeric text. After formatDecimal
        // and round, the part before the first dot goes through formatThousands and the dot and
        // decimals are appended back; e.g. "2500.00" splits into "2500" and ".00".
        String totalPrice = StringUtils.formatDecimal(StringUtils.round(
                Float.parseFloat(backData.get(position).getMoney())
        ));
        String underLine = totalPrice.substring(0, totalPrice.indexOf("."));
        String mid = StringUtils.formatThousands(Long.parseLong(underLine));
        String last = totalPrice.substring(totalPrice.indexOf("."));
        totalPrice = mid + last;
        String red = "￥" + totalPrice;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(red);
        // Affects drawing only: the covered text turns black_333333 at sp2px(12) with no
        // underline, and tapping it does nothing.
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
        // Index 0 to 1 is exactly the ￥ prefix, so the amount digits stay in the TextView's
        // default style.
        builder.setSpan(span, 0, 1, 0);
        holder.money.setText(builder);

        holder.accountName.setText(backData.get(position).getAccountName());

        // Visibility is reset on each bind because a recycled holder would otherwise keep an
        // earlier row's remark.
        if (!StringUtils.isEmpty(backData.get(position).getRemark())) {
            holder.remark.setText(backData.get(position).getRemark());
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MSReturnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mspay_list, parent, false);
        MSReturnViewHolder holder = new MSReturnViewHolder(view);
        // Evaluated only at inflation; a listener set later is not attached to rows that already
        // exist.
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
                    return true;
                }
            });
        }
        return holder;
    }



    static class MSReturnViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView money;
        TextView accountName;
        TextView remark;
        public MSReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);
            accountName = itemView.findViewById(R.id.accountName);
            remark = itemView.findViewById(R.id.remark);
        }
    }

    public void setListener(MSReturnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list by reference with no change notification; it must not be null, since
     * getItemCount calls size.
     */
    public void setBackData(List<SupplyAccountBean.BackDataBean> backData) {
        this.backData = backData;
    }

    @Override
    public int getItemCount() {
        return backData.size();
    }
}
