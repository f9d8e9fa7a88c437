/*
 * Shows company accounts as a scrolling list, one row per item with its name and, when present,
 * its address. setItems stores the caller's list itself rather than a copy, and getItemCount and
 * onBindViewHolder both read that same list; setItems does not notify the adapter, so the caller
 * must do so after changing the data. Taps and long presses on a row go to one registered
 * listener, which receives only the tapped view. The listener has to be set before rows are
 * created, because onCreateViewHolder attaches the handlers only when it is non-null.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called.
     */
    private List<CompanyAccountBean> items=new ArrayList<>();
    private AddressItemClickListener listener;

    public List<CompanyAccountBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final AddressViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getName());
        // An empty address hides its view, so the row collapses to the name alone.
        if (StringUtils.isEmpty(items.get(position).getAddress())){
            holder.addressView.setVisibility(View.GONE);
        }else{
            holder.addressView.setText(items.get(position).getAddress());
            // Setting VISIBLE again is needed because holders are recycled: a row hidden for an
            // empty address would otherwise stay hidden when rebound to an item that has one.
            holder.addressView.setVisibility(View.VISIBLE);
        }
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,addressView;
        public AddressViewHolder(View itemView){
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.name);
            addressView=(TextView)itemView.findViewById(R.id.address);
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transport, parent, false);
        AddressViewHolder viewHolder = new AddressViewHolder(view);
        // Handlers are attached once per created holder, so a listener set after rows exist
        // reaches only rows created later, and with no listener the rows ignore taps.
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
                    // Returning true consumes the long press, so a normal click does not also fire
                    // after it.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public interface AddressItemClickListener{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(AddressItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    public void setItems(List<CompanyAccountBean> items) {
        this.items = items;
    }

    public AddressListAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
