/*
 * Shows a customer's contacts read-only: name, a phone number that opens the dialer when tapped,
 * an address prefixed with its district parts, a transport value and a marker for the main
 * contact. An empty address or transport shows "无" instead. The Context given to the constructor
 * is the one used to start the dialer. Row taps and long presses go to a listener registered
 * before rows are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListForCustomerDetailAdapter extends RecyclerView.Adapter<ContactListForCustomerDetailAdapter.ContactDetailViewHolder> {
    private Context context;
    private List<AddCustomerBean.ContactBean> contacts=new ArrayList<>();
    private ContactDetailItemClickListener listener;

    public List<AddCustomerBean.ContactBean> getContacts() {
        return contacts;
    }

    @Override
    public void onBindViewHolder(final ContactDetailViewHolder holder, final int position) {
        holder.nameView.setText(contacts.get(position).getName());
        holder.phoneView.setText(contacts.get(position).getPhone());
        // A new handler is set on each bind, so a recycled row dials the number of the contact it
        // currently shows.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the phone is empty. ACTION_DIAL opens the dialer with the
                // number filled in, without placing the call.
                if (StringUtils.isNotEmpty(contacts.get(position).getPhone())){
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+contacts.get(position).getPhone()));
                    context.startActivity(intent);
                }
            }
        });
        // getDistrict() must not be null. Parts ["A", "B"] with address "C" become "[A, B]", then
        // "A B", and finally "A B C"; an empty address leaves a trailing space rather than "无".
        if (contacts.get(position).getDistrict().size()>0){
            holder.addressView.setText(contacts.get(position).getDistrict().toString().replace(",","").replace("[","").replace("]","")+" "+contacts.get(position).getAddress());
        }else{
            // With no district parts, an empty address shows "无" so the row is not blank.
            holder.addressView.setText(StringUtils.isEmpty(contacts.get(position).getAddress()) ? "无" : contacts.get(position).getAddress());
        }
        holder.transportView.setText(StringUtils.isEmpty(contacts.get(position).getTransport()) ? "无" : contacts.get(position).getTransport());
        int main = contacts.get(position).getMain();
        // Only a main value of exactly 1 shows the marker, and visibility is set in both cases so
        // recycled rows do not keep it.
        holder.mainView.setVisibility(main==1 ? View.VISIBLE:View.GONE);
    }

    static class ContactDetailViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,phoneView,addressView,mainView,transportView;

        public ContactDetailViewHolder(View itemView){
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.name);
            phoneView=(TextView)itemView.findViewById(R.id.phone);
            addressView=(TextView)itemView.findViewById(R.id.address);
            mainView=(TextView)itemView.findViewById(R.id.main);
            transportView=(TextView)itemView.findViewById(R.id.transport);
        }
    }

    @Override
    public ContactDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_for_customer_vertical, parent, false);
        ContactDetailViewHolder viewHolder = new ContactDetailViewHolder(view);
        // The listener is checked only when a holder is created, so it must be set before the list
        // is first shown.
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
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public interface ContactDetailItemClickListener{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(ContactDetailItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    /**
     * Stored by reference; the adapter is not notified here.
     */
    public void setContacts(List<AddCustomerBean.ContactBean> contacts) {
        this.contacts = contacts;
    }

    public ContactListForCustomerDetailAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

}
