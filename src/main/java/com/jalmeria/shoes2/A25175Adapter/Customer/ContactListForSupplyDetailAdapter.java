/*
 * Shows supplier contact rows read-only: contact name, phone, an address prefixed with its
 * district parts, and mail. Empty addresses and mail show "无". setItems keeps the caller's list by
 * reference, and row taps and long presses go to a listener that must be registered before rows
 * are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListForSupplyDetailAdapter extends RecyclerView.Adapter<ContactListForSupplyDetailAdapter.SupplyContactViewHolder> {
    private Context context;
    /**
     * Starts empty so getItemCount is 0 until setItems is called.
     */
    private List<SupplyListBean.DataBean> items=new ArrayList<>();
    private SupplyContactItemClickListener listener;

    public List<SupplyListBean.DataBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final SupplyContactViewHolder holder, final int position) {
        holder.contactView.setText(items.get(position).getContact());
        holder.phoneView.setText(items.get(position).getPhone());
        // getDistrict() must not be null. Parts ["A", "B"] with address "C" print as "A B C",
        // because the list's brackets and commas are stripped before the space and address are
        // appended.
        if (items.get(position).getDistrict().size()>0){
            holder.addressView.setText(items.get(position).getDistrict().toString().replace(",","").replace("[","").replace("]","")+" "+items.get(position).getAddress());
        }else{
            // Without district parts, an empty or missing address is shown as "无".
            holder.addressView.setText(StringUtils.isEmpty(items.get(position).getAddress()) ? "无" : items.get(position).getAddress());
        }
        // Mail gets the same "无" placeholder when empty, so each row shows all four fields.
        holder.mailView.setText(StringUtils.isEmpty(items.get(position).getMail()) ? "无" : items.get(position).getMail());
    }

    static class SupplyContactViewHolder extends RecyclerView.ViewHolder{
        TextView contactView,phoneView,addressView,mailView;

        public SupplyContactViewHolder(View itemView){
            super(itemView);
            contactView=(TextView)itemView.findViewById(R.id.contact);
            phoneView=(TextView)itemView.findViewById(R.id.phone);
            addressView=(TextView)itemView.findViewById(R.id.address);
            mailView=(TextView)itemView.findViewById(R.id.mail);
        }
    }

    @Override
    public SupplyContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_for_supply_vertical, parent, false);
        SupplyContactViewHolder viewHolder = new SupplyContactViewHolder(view);
        // Handlers are wired only when a holder is created and a listener already exists.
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
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public interface SupplyContactItemClickListener{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(SupplyContactItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    /**
     * Does not notify the adapter; the caller must refresh the list after calling this.
     */
    public void setItems(List<SupplyListBean.DataBean> items) {
        this.items = items;
    }

    public ContactListForSupplyDetailAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
