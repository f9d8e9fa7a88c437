/*
 * Lists company accounts from a list_transport2 row layout, setting each row's name and address
 * text as given. An empty address still leaves its view shown, with empty text, because visibility
 * is not changed here. setItems keeps the caller's list by reference and does not notify the
 * adapter. Row taps and long presses go to a listener that must be registered before rows are
 * created.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter2 extends RecyclerView.Adapter<AddressListAdapter2.AddressViewHolder2> {
    private Context context;
    /**
     * Starts empty so the list shows no rows until setItems supplies data.
     */
    private List<CompanyAccountBean> items=new ArrayList<>();
    private AddressItemClickListener2 listener;

    public List<CompanyAccountBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder2 holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        // The address is written even when empty, so every row keeps the same height.
        holder.addressView.setText(items.get(position).getAddress());
    }

    static class AddressViewHolder2 extends RecyclerView.ViewHolder{
        TextView nameView,addressView;
        public AddressViewHolder2(View itemView){
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.name);
            addressView=(TextView)itemView.findViewById(R.id.address);
        }
    }

    @Override
    public AddressViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transport2, parent, false);
        AddressViewHolder2 viewHolder = new AddressViewHolder2(view);
        // The check runs only when a holder is created, so a listener registered later does not
        // reach rows that already exist.
        if (listener!=null){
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
                    // Returning true marks the long press as handled, which stops a click from
                    // following it.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public interface AddressItemClickListener2{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    /**
     * Replaces any earlier listener; only holders created afterwards use the new one.
     */
    public void setOnItemClickListener(AddressItemClickListener2 listener){ // 注册方法
        this.listener=listener;
    }

    /**
     * The list is not copied, so later changes the caller makes to it show up here once the
     * adapter is notified.
     */
    public void setItems(List<CompanyAccountBean> items) {
        this.items = items;
    }

    public AddressListAdapter2(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
