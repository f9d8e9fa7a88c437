/*
 * Renders material stock movement records in a RecyclerView using the stock_detail_in row, and
 * sends per-row edit and delete actions back to the stock-in or stock-out fragment that is
 * attached. onBindViewHolder styles the operation badge by its text, treats empty or "null" specs
 * and remarks as missing, trims amounts when getInter() is 1, and formats the total with a
 * separately styled ￥ sign. The showEdit and showCancel flags are read at bind time, so changing
 * them only takes effect once rows are rebound. The records list is held by reference, and the row
 * listener is wired only if it is set before rows are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.jalmeria.shoes2.A25175Bean.Material.MStockRecordBean;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockInFragment;
import com.jalmeria.shoes2.A25175Fragment.Employee.Material.MStockOutFragment;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class MStockDetailAdapter extends RecyclerView.Adapter<MStockDetailAdapter.MStockDetailViewHolder>{
    private Context context;
    private List<MStockRecordBean.DataBean> records = new ArrayList<>();
    private MStockItemListener listener;
    /**
     * The button handlers try inFragment first and use outFragment only when inFragment is null;
     * if both are null the buttons do nothing.
     */
    private MStockInFragment inFragment;
    private MStockOutFragment outFragment;
    /**
     * Both flags start false, so the edit and cancel buttons stay hidden until a setter enables
     * them and the rows are rebound.
     */
    private boolean showCancel = false;
    private boolean showEdit = false;
    private int companyUnit;
    private String jianUnit;
    private String shuangUnit;

    public MStockDetailAdapter(Context context) {
        this.context = context;
        // Unit settings are read from SpUtils once here, with defaults 0, "件" and "双"; later
        // changes to the stored values are not picked up by this instance.
        companyUnit = SpUtils.getInstance(context).getInt("company_unit", 0);
        jianUnit = SpUtils.getInstance(context).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(context).getString("shuang", "双");
    }

    public List<MStockRecordBean.DataBean> getRecords() {
        return records;
    }

    public MStockInFragment getInFragment() {
        return inFragment;
    }

    public MStockOutFragment getOutFragment() {
        return outFragment;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public interface MStockItemListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    @Override
    public void onBindViewHolder(@NonNull MStockDetailViewHolder holder, int position) {
        holder.date.setText(records.get(position).getDate());

        holder.operation.setText(records.get(position).getOper());
        // getOper must be non-null because equals is called on it. Only the two listed operation
        // texts get the yellow badge; every other value, including an empty one, gets the green
        // badge.
        if (records.get(position).getOper().equals("采购单入库")
                || records.get(position).getOper().equals("退货出库")) {
            holder.operation.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_yellow_fff2e5));
            holder.operation.setTextColor(context.getResources().getColor(R.color.yellow_FF8C19));
        } else {
            holder.operation.setBackground(context.getResources().getDrawable(R.drawable.bg_border_50dp_green_e7faf0));
            holder.operation.setTextColor(context.getResources().getColor(R.color.green_13CFA0));
        }
        holder.productName.setText(records.get(position).getMname());
        holder.modelNumber.setText("编号：" + records.get(position).getMnumber());
        holder.originalNumber.setText(records.get(position).getOnumber());
        // The customer row of the layout is hidden for every record.
        holder.customerRow.setVisibility(View.GONE);

        // An empty value and the literal text "null" both count as missing and show "默认"; e.g.
        // spec1 "A" with spec2 "null" yields "A/默认".
        String mspec1 = StringUtils.isEmpty(records.get(position).getMspec1()) ||
                records.get(position).getMspec1().equals("null") ? "默认" : records.get(position).getMspec1();
        String mspec2 = StringUtils.isEmpty(records.get(position).getMspec2()) ||
                records.get(position).getMspec2().equals("null") ? "默认" : records.get(position).getMspec2();
        holder.spec.setText(mspec1 + "/" + mspec2);

        // The unit price is only rounded and formatted, without the thousands regrouping applied
        // to the total below; getPrice must parse as a float.
        String price = StringUtils.formatDecimal(StringUtils.round(
                Float.parseFloat(records.get(position).getPrice())
        ));
        holder.price.setText("￥" + price);

        holder.wareName.setText(records.get(position).getWare());

        if (StringUtils.isEmpty(records.get(position).getEname())) {
            holder.handlerName.setVisibility(View.GONE);
        } else {
            holder.handlerName.setText("经办人：" + records.get(position).getEname());
            holder.handlerName.setVisibility(View.VISIBLE);
        }

        // When getInter() is 1, the amount is cut at its first dot with no rounding: "12.00" shows
        // "12", "3.7" shows "3", and "5" stays "5".
        if (records.get(position).getInter() == 1) {
            String amount = records.get(position).getAmount();
            if (amount.contains(".")) {
                amount = amount.substring(0, amount.indexOf("."));
            }
            holder.sumUnit.setText(amount);
        } else {
            holder.sumUnit.setText("" + records.get(position).getAmount());
        }


        // The total is split at its first dot, the integer part goes through formatThousands, and
        // the decimals are re-appended; the formatted text must contain a dot, or substring
        // throws.
        String totalPrice = StringUtils.formatDecimal(StringUtils.round(
                Float.parseFloat(records.get(position).getMoney())
        ));
        String underLine = totalPrice.substring(0, totalPrice.indexOf("."));
        String mid = StringUtils.formatThousands(Long.parseLong(underLine));
        String last = totalPrice.substring(totalPrice.indexOf("."));
        totalPrice = mid + last;
        String red = "￥" + totalPrice;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(red);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.sp2px(10.0F));
                ds.setUnderlineText(false);
            }
        };
        // Styles only index 0, the ￥ sign, in black_333333 at sp2px(10), leaving the digits in the
        // TextView's own style.
        builder.setSpan(span, 0, 1, 0);
        holder.sumPrice.setText(builder);

        // A remark equal to the text "null" is hidden like an empty one, and both branches set
        // visibility so recycled rows stay consistent.
        if (!StringUtils.isEmpty(records.get(position).getRemark())
            && !records.get(position).getRemark().equals("null")) {
            holder.remark.setText(records.get(position).getRemark());
            holder.remark.setVisibility(View.VISIBLE);
        } else {
            holder.remark.setVisibility(View.GONE);
        }

        if (showEdit) {
            holder.editButton.setVisibility(View.VISIBLE);
        } else {
            holder.editButton.setVisibility(View.GONE);
        }
        // A new handler is set on every bind and captures the position passed to this bind, which
        // showEditDialog receives as an index.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inFragment != null) {
                    inFragment.showEditDialog(position);
                } else if (outFragment != null) {
                    outFragment.showEditDialog(position);
                }
            }
        });

        if (showCancel) {
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }
        // Passes the record id, not the position, to the fragment's delete confirmation; the two
        // fragments name this method differently, showConfirmDelete and showDeleteConfirm.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inFragment != null) {
                    inFragment.showConfirmDelete(records.get(position).getId());
                } else if (outFragment != null) {
                    outFragment.showDeleteConfirm(records.get(position).getId());
                }
            }
        });
    }

    @NonNull
    @Override
    public MStockDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_detail_in, parent, false);
        MStockDetailViewHolder holder = new MStockDetailViewHolder(view);
        // Wired once per inflated row; a listener set after rows exist is not attached to them.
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



    /**
     * Caches row view lookups; operation, spec and handlerName map to the layout ids pfrom, color
     * and ename.
     */
    static class MStockDetailViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView operation;
        TextView productName;
        TextView modelNumber;
        TextView spec;
        TextView price;
        TextView wareName;
        TextView handlerName;
        TextView sumUnit;
        TextView sumPrice;
        TextView remark;

        TextView editButton;
        TextView cancelButton;
        TextView customerName;

        LinearLayout customerRow;
        TextView originalNumber;

        public MStockDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            operation = itemView.findViewById(R.id.pfrom);
            productName = itemView.findViewById(R.id.p_name);
            modelNumber = itemView.findViewById(R.id.number);
            spec = itemView.findViewById(R.id.color);
            price = itemView.findViewById(R.id.price);
            wareName = itemView.findViewById(R.id.wname);
            handlerName = itemView.findViewById(R.id.ename);
            sumUnit = itemView.findViewById(R.id.sumUnit);
            sumPrice= itemView.findViewById(R.id.sumPrice);
            remark = itemView.findViewById(R.id.remark);
            editButton = itemView.findViewById(R.id.edit);
            cancelButton = itemView.findViewById(R.id.cancel);
            customerName = itemView.findViewById(R.id.cname);
            customerRow = itemView.findViewById(R.id.lv_customer);
            originalNumber = itemView.findViewById(R.id.onumber);
        }
    }


    public void setListener(MStockItemListener listener) {
        this.listener = listener;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * Replaces the list by reference without notifying; it must be non-null because getItemCount
     * calls size on it.
     */
    public void setRecords(List<MStockRecordBean.DataBean> records) {
        this.records = records;
    }

    public void setInFragment(MStockInFragment inFragment) {
        this.inFragment = inFragment;
    }

    public void setOutFragment(MStockOutFragment outFragment) {
        this.outFragment = outFragment;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
