/*
 * Lists customers for the order screen and routes two kinds of tap. A tap or long press on a row
 * goes to a CustomerItemClickListener with the row view. A tap on the edit text goes to a Callback
 * with the adapter position. All three handlers are attached once per created holder and read
 * their target field at tap time, so the listener and the callback can be set before or after rows
 * exist. Binding only fills in the customer name.
 */
package com.jalmeria.shoes2.A25175Adapter.Order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers found by the order screen's customer search: the name and an edit button. Row clicks
 * hand the row view to the listener; the edit button asks the owning screen to edit that row.
 */
public class CustomerOfOrderListAdapter extends RecyclerView.Adapter<CustomerOfOrderListAdapter.CustomerViewHolder> {

    /**
     * Both methods are abstract, so a listener must handle the long press as well as the tap.
     */
    public interface CustomerItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /** The order screen; it overrides the one method it has. */
    public interface Callback {
        /**
         * Each edit tap calls both methods, in this order; the empty defaults let the screen
         * override either one.
         */
        default void editCustomer(int position) {
        }

        default void openEditCustomer(int position) {
        }
    }

    private final Context context;
    private List<CustomerBean2> data = new ArrayList<>();
    private Callback callback;
    private CustomerItemClickListener listener;

    public CustomerOfOrderListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<CustomerBean2> data) {
        this.data = data;
    }

    public List<CustomerBean2> getData() {
        return data;
    }

    /**
     * setActivity and setCallback store the same field, so either may be used.
     */
    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) { setActivity(callback); }

    public void setOnItemClickListener(CustomerItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(CustomerItemClickListener listener) { setOnItemClickListener(listener); }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_of_order_list, parent, false);
        final CustomerViewHolder holder = new CustomerViewHolder(view);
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
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 when the row has been removed or a data change is
                // not yet laid out, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (position < 0 || callback == null) {
                    return;
                }
                callback.editCustomer(position);
                callback.openEditCustomer(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        holder.nameView.setText(data.get(position).getCname());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, editView;

        CustomerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            editView = (TextView) itemView.findViewById(R.id.edit);
        }
    }
}
