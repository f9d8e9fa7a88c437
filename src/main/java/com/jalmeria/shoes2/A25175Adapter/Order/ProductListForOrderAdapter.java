/*
 * Shows an order's product rows and lets the owning screen edit them through Callback. Two lists
 * are kept: allData holds every row given to updateData, and data holds the rows that pass the
 * current filter. Every position handed to the callback indexes data. A caller that removes shown
 * rows should call beginUpdate, then remove them through getData, then call filter, which drops
 * those rows from allData too. The units read from SpUtils are fixed when the adapter is built.
 * The showPrice and editable flags take effect on the next bind.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The product rows of one order: picture, name, number, colour/size, price, pieces, loose pairs,
 * pairs and what is sent. While editable each row offers edit, add again and delete, which go to
 * the owning screen. filter keeps the rows whose name, colour and size contain the given texts.
 */
public class ProductListForOrderAdapter extends RecyclerView.Adapter<ProductListForOrderAdapter.DetailViewHolder> {

    /** The screen owning the order. */
    public interface Callback {
        /**
         * isNew tells the screen whether the row is unsaved; isAdd is true only for the add-again
         * button, which always passes isNew false.
         */
        void showProductEdit(OrderBean.DetailBean detail, boolean isNew, boolean isAdd, int position);

        void removeNewProduct(int position);

        /**
         * The delete button always passes "0" as productId.
         */
        void deleteDetail(String detailId, String productId, int position);
    }

    private final Context context;
    private List<OrderBean.DetailBean> allData = new ArrayList<>();
    private List<OrderBean.DetailBean> data = new ArrayList<>();
    /**
     * Holds the snapshot of data taken by beginUpdate; it is null when no update is pending.
     */
    private List<OrderBean.DetailBean> shownBeforeUpdate;
    /**
     * Prices show only while this equals "1"; null or any other value hides them.
     */
    private String showPrice = "1";
    private boolean editable;
    private Callback callback;
    private final String pieceUnit, pairUnit;

    public ProductListForOrderAdapter(Context context) {
        this.context = context;
        pieceUnit = SpUtils.getInstance(context).getString("jian", "件");
        pairUnit = SpUtils.getInstance(context).getString("shuang", "双");
    }

    /** Shows all the given rows; a filter set before is dropped. Does not notify. */
    public void updateData(List<OrderBean.DetailBean> details) {
        // Both lists are fresh copies, so later changes to details do not reach the adapter, and
        // removing rows from data leaves allData alone.
        allData = new ArrayList<>(details);
        data = new ArrayList<>(details);
        shownBeforeUpdate = null;
    }

    /** The rows shown, in order. */
    public List<OrderBean.DetailBean> getData() {
        return data;
    }

    /**
     * Called before the caller removes shown rows through getData: rows it removes are then also
     * left out of the full list when the filter changes.
     */
    public void beginUpdate() {
        // Only the first call after an update or filter takes the snapshot, so several removals
        // made before the next filter are all caught.
        if (shownBeforeUpdate == null) {
            shownBeforeUpdate = new ArrayList<>(data);
        }
    }

    /** Keeps the rows whose name, colour and size contain the texts; empty texts match all. */
    public void filter(String pname, String color, String size) {
        if (shownBeforeUpdate != null) {
            for (OrderBean.DetailBean detail : shownBeforeUpdate) {
                // A row that is in the snapshot but no longer shown was removed by the caller, so
                // it is also removed from allData; List.remove drops only the first equal entry.
                if (!data.contains(detail)) {
                    allData.remove(detail);
                }
            }
            shownBeforeUpdate = null;
        }
        // Builds a new list, so a list the caller got from getData before this call no longer
        // tracks what is shown.
        data = new ArrayList<>();
        for (OrderBean.DetailBean detail : allData) {
            if (contains(detail.getPname(), pname) && contains(detail.getColor(), color) && contains(detail.getSize(), size)) {
                data.add(detail);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String text) {
        // Empty text matches every row, even one whose value is null; otherwise a null value never
        // matches, so filtering by colour "黑" hides a row with no colour.
        return text.isEmpty() || (value != null && value.contains(text));
    }

    /** "1" shows the prices. */
    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final DetailViewHolder holder = new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list_for_order, parent, false));
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position is -1 while the list is relaying out, and clicks are then ignored.
                if (position >= 0 && callback != null) {
                    OrderBean.DetailBean detail = data.get(position);
                    callback.showProductEdit(detail, detail.isNew(), false, position);
                }
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && callback != null) {
                    callback.showProductEdit(data.get(position), false, true, position);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && callback != null) {
                    OrderBean.DetailBean detail = data.get(position);
                    // The screen drops unsaved rows locally and deletes saved ones by their detail
                    // id.
                    if (detail.isNew()) {
                        callback.removeNewProduct(position);
                    } else {
                        callback.deleteDetail(detail.getId(), "0", position);
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        OrderBean.DetailBean detail = data.get(position);
        // Loads the first image name only when it is present and non-null; otherwise the row shows
        // the shoe placeholder.
        if (detail.getImg() != null && detail.getImg().size() > 0 && detail.getImg().get(0) != null) {
            Glide.with(context).load("http://shop.example/shoes/" + detail.getImg().get(0)).into(holder.imgView);
        } else {
            // Clearing Glide's request first stops a load started for this recycled view's earlier
            // row from replacing the placeholder.
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.drawable.img_shoes);
        }
        holder.nameView.setText(detail.getPname());
        holder.numberView.setText(detail.getPnumber());
        holder.specView.setText((detail.getColor() == null ? "" : detail.getColor()) + "/" + (detail.getSize() == null ? "" : detail.getSize()));
        holder.priceView.setText("￥" + detail.getPrice());
        holder.priceView.setVisibility("1".equals(showPrice) ? View.VISIBLE : View.GONE);
        // With the default units, amount 2, parts 3 and unit 27 read "2件3双=27双".
        holder.unitView.setText(detail.getAmount() + pieceUnit + detail.getParts() + pairUnit + "=" + detail.getUnit() + pairUnit);
        holder.sendedView.setText("已发" + detail.getSended() + pairUnit);
        holder.remarkView.setText(detail.getRemark());
        // The edit, add and delete buttons show only while editable is true.
        holder.buttons.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView nameView, numberView, specView, priceView, unitView, sendedView, remarkView;
        TextView editView, addView, deleteView;
        LinearLayout buttons;

        DetailViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            sendedView = (TextView) itemView.findViewById(R.id.sended);
            remarkView = (TextView) itemView.findViewById(R.id.remark);
            buttons = itemView.findViewById(R.id.lv_edit);
            editView = (TextView) itemView.findViewById(R.id.edit);
            addView = (TextView) itemView.findViewById(R.id.add);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
