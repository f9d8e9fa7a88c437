/*
 * Shows the lines of an order still to be sent and writes the typed counts and the chosen
 * warehouse straight into each line's bean. Each row holder keeps a reference to the bean it
 * currently shows. The two text watchers and the warehouse tap handler are made once per holder in
 * onCreateViewHolder, and each acts on whatever bean that reference holds when it fires.
 * onBindViewHolder clears the reference while it fills the fields and sets it again last, so the
 * text it writes never feeds back into a bean. showWarehouse renders the selected warehouse for
 * both binding and the warehouse menu.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.DaiFaHuoOfCustomerBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one order still to send. Each row shows the product, colour/size, pairs not yet
 * sent, and the warehouse to send from (tap to choose among the row's stock
 * warehouses); the pieces and loose pairs to send are typed into the row and kept on its bean.
 * While jl is off the typed fields are read-only.
 */
public class AddDeliverProductAdapter extends RecyclerView.Adapter<AddDeliverProductAdapter.SendViewHolder> {

    private final Context context;
    private Activity activity;
    private List<DaiFaHuoOfCustomerBean> data = new ArrayList<>();
    /**
     * Applied to both typed fields on the next bind; changing it does not update rows already on
     * screen.
     */
    private boolean jlEnabled = true;

    public AddDeliverProductAdapter(Context context) {
        this.context = context;
    }

    /** The screen the warehouse menu opens over. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<DaiFaHuoOfCustomerBean> data) {
        this.data = data;
    }

    public List<DaiFaHuoOfCustomerBean> getData() {
        return data;
    }

    public void setJlEnabled(boolean jlEnabled) {
        this.jlEnabled = jlEnabled;
    }

    @NonNull
    @Override
    public SendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SendViewHolder holder = new SendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_deliver_product, parent, false));
        // Each watcher is tied to this holder and writes through holder.bean, so after the holder
        // is recycled it updates the bean now shown, not the one it first showed.
        holder.amountEdit.addTextChangedListener(new CountWatcher() {
            @Override
            void set(DaiFaHuoOfCustomerBean bean, int count) {
                bean.setSendAmount(count);
            }
        }.on(holder));
        holder.partEdit.addTextChangedListener(new CountWatcher() {
            @Override
            void set(DaiFaHuoOfCustomerBean bean, int count) {
                bean.setSendPart(count);
            }
        }.on(holder));
        holder.warehouseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DaiFaHuoOfCustomerBean bean = holder.bean;
                // A row without a stock warehouse list opens no menu. So does a tap that arrives
                // while the bean is cleared during a bind.
                if (bean == null || bean.getStockW() == null) {
                    return;
                }
                // Falls back to the adapter's context when setActivity was never called.
                PopupMenu menu = new PopupMenu(activity != null ? activity : context, v);
                for (int i = 0; i < bean.getStockW().size(); i++) {
                    DaiFaHuoOfCustomerBean.StockWBean w = bean.getStockW().get(i);
                    // Each menu item's id and order are the warehouse's index in getStockW, and
                    // the handler below stores that id as the selection; picking the second entry
                    // stores 1.
                    menu.getMenu().add(0, i, i, w.getName() + "（库存" + w.getStock() + "）");
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        bean.setSelectWarehouse(item.getItemId());
                        // Only this row's warehouse text is refreshed; the adapter is not
                        // notified.
                        showWarehouse(holder, bean);
                        return true;
                    }
                });
                menu.show();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SendViewHolder holder, int position) {
        DaiFaHuoOfCustomerBean bean = data.get(position);
        // Cleared first so the setText calls below, which fire the CountWatchers, find no bean and
        // write nothing; it is set again as the last step.
        holder.bean = null;
        holder.nameView.setText(bean.getPname());
        holder.numberView.setText(bean.getPnumber());
        // A null colour or size shows as empty on its side of the slash, so a null colour with
        // size M shows "/M".
        holder.specView.setText((bean.getColor() == null ? "" : bean.getColor()) + "/" + (bean.getSize() == null ? "" : bean.getSize()));
        holder.unitView.setText("未发" + bean.getNotSendUnit() + "双  " + bean.getPunit() + "双/件");
        showWarehouse(holder, bean);
        holder.amountEdit.setText(String.valueOf(bean.getSendAmount()));
        holder.partEdit.setText(String.valueOf(bean.getSendPart()));
        holder.amountEdit.setEnabled(jlEnabled);
        holder.partEdit.setEnabled(jlEnabled);
        holder.bean = bean;
    }

    private void showWarehouse(SendViewHolder holder, DaiFaHuoOfCustomerBean bean) {
        List<DaiFaHuoOfCustomerBean.StockWBean> stockW = bean.getStockW();
        // With no list, or a stored index at or past the list's end, the row shows the no-stock
        // text instead of a warehouse.
        if (stockW != null && bean.getSelectWarehouse() < stockW.size()) {
            DaiFaHuoOfCustomerBean.StockWBean w = stockW.get(bean.getSelectWarehouse());
            holder.warehouseView.setText(w.getName() + "（库存" + w.getStock() + "）");
        } else {
            holder.warehouseView.setText("暂无库存");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Writes a typed count into the row's bean; an empty field counts 0. */
    private abstract static class CountWatcher implements TextWatcher {
        private SendViewHolder holder;

        CountWatcher on(SendViewHolder holder) {
            this.holder = holder;
            return this;
        }

        abstract void set(DaiFaHuoOfCustomerBean bean, int count);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips edits made while onBindViewHolder has the bean cleared.
            if (holder.bean != null) {
                set(holder.bean, s.length() == 0 ? 0 : Integer.parseInt(s.toString()));
            }
        }
    }

    static class SendViewHolder extends RecyclerView.ViewHolder {
        DaiFaHuoOfCustomerBean bean;
        TextView nameView, numberView, specView, unitView, warehouseView;
        EditText amountEdit, partEdit;

        SendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numberView = (TextView) itemView.findViewById(R.id.number);
            specView = (TextView) itemView.findViewById(R.id.spec);
            unitView = (TextView) itemView.findViewById(R.id.unit);
            warehouseView = (TextView) itemView.findViewById(R.id.warehouse);
            amountEdit = (EditText) itemView.findViewById(R.id.et_amount);
            partEdit = (EditText) itemView.findViewById(R.id.et_part);
        }
    }
}
