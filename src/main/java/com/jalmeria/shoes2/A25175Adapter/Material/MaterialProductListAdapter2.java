/*
 * Lists the material specs held in one warehouse and hands a chosen row to one of two picker
 * screens. onCreateViewHolder inflates a row and attaches all three listeners once. Row taps and
 * long presses go to the OnItemClickListener. The add button looks up the holder's current
 * position and passes that DataBean to showProductDialog on whichever screen was given through the
 * setActivity overloads. onBindViewHolder only fills the text fields, so recycled rows keep their
 * listeners.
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
import com.jalmeria.shoes2.A25175Activity.Employee.Material.MaterialInProductActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Material.ReceiveOutProductActivity;
import com.jalmeria.shoes2.A25175Bean.Material.ProductListForWare;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The material specs of one warehouse (what stock-in and requisition pick from): name, number,
 * spec, price and the amount in stock. The "add" button of a row opens the owning screen's spec
 * dialog for it; row clicks go to the listener.
 */
public class MaterialProductListAdapter2 extends RecyclerView.Adapter<MaterialProductListAdapter2.ProductViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<ProductListForWare.DataBean> data = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Each setActivity overload fills only its own field. If both are set, both screens are shown
     * the dialog for the same row.
     */
    private MaterialInProductActivity inActivity;
    private ReceiveOutProductActivity outActivity;

    public MaterialProductListAdapter2(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<ProductListForWare.DataBean> data) {
        this.data = data;
    }

    public void setActivity(MaterialInProductActivity activity) {
        inActivity = activity;
    }

    public void setActivity(ReceiveOutProductActivity activity) {
        outActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_ware_product, parent, false);
        // The holder is created before the listeners so the add button's listener can ask it for
        // its position when clicked.
        final ProductViewHolder holder = new ProductViewHolder(view);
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
                // Always consumes the long press, so a long press never also delivers a click.
                return true;
            }
        });
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder is reused for other rows.
                // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or is
                // not yet laid out, and the click is then dropped.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // Each screen that is set gets the same bean, looked up from the list at this
                // moment.
                if (inActivity != null) {
                    inActivity.showProductDialog(data.get(position));
                }
                if (outActivity != null) {
                    outActivity.showProductDialog(data.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductListForWare.DataBean bean = data.get(position);
        // A null packing becomes empty: an amount of 12 with packing 米 shows 库存：12米, and with no
        // packing just 库存：12.
        String packing = bean.getPacking() == null ? "" : bean.getPacking();
        holder.nameView.setText(bean.getName());
        holder.numberView.setText("编号：" + bean.getNumber());
        // Missing spec parts fall back to 默认, the same way the spec list shows them.
        holder.specView.setText((StringUtils.isEmpty(bean.getSpec1()) ? "默认" : bean.getSpec1()) + "/"
                + (StringUtils.isEmpty(bean.getSpec2()) ? "默认" : bean.getSpec2()));
        holder.priceView.setText("￥" + bean.getPrice());
        holder.stockView.setText("库存：" + bean.getAmount() + packing);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView, specView, priceView, stockView, addView;

        ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
            priceView = (TextView) itemView.findViewById(R.id.price);
            stockView = (TextView) itemView.findViewById(R.id.stock);
            addView = (TextView) itemView.findViewById(R.id.add);
        }
    }
}
