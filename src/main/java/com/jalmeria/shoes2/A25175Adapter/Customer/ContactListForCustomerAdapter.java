/*
 * Shows editable contact rows with name, phone and a default marker when main is "1", plus a close
 * icon that removes that contact. Removal changes the list passed to setContacts directly, so the
 * caller's list shrinks as well, and then every row is redrawn. Row taps and long presses go to a
 * listener, which must be set before rows are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Employee.ContactBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ContactListForCustomerAdapter extends RecyclerView.Adapter<ContactListForCustomerAdapter.ContactViewHolder> {
    private Context context;
    /**
     * Starts empty so the list shows nothing until setContacts is called.
     */
    private List<ContactBean> contacts=new ArrayList<>();
    private ContactItemClickListener listener;

    public List<ContactBean> getContacts() {
        return contacts;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, final int position) {
        // getMain() must not be null here, since equals is called on it; only the exact string "1"
        // shows the marker.
        if (contacts.get(position).getMain().equals("1")) {
            holder.defaultView.setVisibility(View.VISIBLE);
        }else{
            // Hiding the marker again keeps a recycled row from keeping the marker of its previous
            // contact.
            holder.defaultView.setVisibility(View.GONE);
        }
        holder.nameView.setText(contacts.get(position).getName());
        holder.phoneView.setText(contacts.get(position).getPhone());
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Calling notifyDataSetChanged rebinds every
                // visible row, which gives each close icon its new position; for example, after
                // row 0 of three is removed, the old row 1 is rebound as 0.
                contacts.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,phoneView,defaultView;
        ImageView deleteView;

        public ContactViewHolder(View itemView){
            super(itemView);
            defaultView=(TextView)itemView.findViewById(R.id.ifDefault);
            nameView=(TextView)itemView.findViewById(R.id.name);
            phoneView=(TextView)itemView.findViewById(R.id.phone);
            deleteView=(ImageView)itemView.findViewById(R.id.close);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_vertical, parent, false);
        ContactViewHolder viewHolder = new ContactViewHolder(view);
        // Handlers are attached once per created holder, so the listener must already be
        // registered at that point.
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
                    // Returning true consumes the long press so no click follows.
                    return true;
                }
            });
        }
        return viewHolder;
    }

    public interface ContactItemClickListener{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(ContactItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    /**
     * Deletions later act on this same list object.
     */
    public void setContacts(List<ContactBean> contacts) {
        this.contacts = contacts;
    }

    public ContactListForCustomerAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

}
