/*
 * Lists a customer's map locations; each row shows the entry's value text and an edit link.
 * Tapping the link asks the CustomerDetailActivity, given through setActivity, to open location
 * editing for that entry's id and cid, and while no activity is set the tap does nothing. Row taps
 * and long presses go to a separate listener that must be registered before rows are created.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

public class ContactMapListAdapter extends RecyclerView.Adapter<ContactMapListAdapter.ContactMapViewHolder> {
    private Context context;
    /**
     * Starts empty so the list shows no rows until setItems supplies data.
     */
    private List<ContactMapBean.DataBean> items=new ArrayList<>();
    private ContactMapItemClickListener listener;
    private CustomerDetailActivity activity;

    public CustomerDetailActivity getActivity() {
        return activity;
    }

    public List<ContactMapBean.DataBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final ContactMapViewHolder holder, final int position) {
        holder.addressView.setText(items.get(position).getValue());
        // The handler is replaced on each bind, so a recycled row edits the entry it now shows.
        // position is fixed at bind time, so the list should only change together with a notify
        // call that rebinds the rows.
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an activity the edit link does nothing, which lets the adapter work
                // before setActivity is called.
                if (activity!=null){
                    // Both the entry's id and its cid are passed, so the activity receives the
                    // location and the owner it belongs to.
                    activity.openLocationEdit(items.get(position).getId(),items.get(position).getCid());
                }
            }
        });
    }

    static class ContactMapViewHolder extends RecyclerView.ViewHolder{
        TextView addressView,editView;
        public ContactMapViewHolder(View itemView){
            super(itemView);
            addressView=(TextView)itemView.findViewById(R.id.address);
            editView=(TextView)itemView.findViewById(R.id.tv_toEdit);
        }
    }

    @Override
    public ContactMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_map_list, parent, false);
        ContactMapViewHolder viewHolder = new ContactMapViewHolder(view);
        // The listener is read only at creation, so one registered later does not reach existing
        // rows.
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

    public interface ContactMapItemClickListener{ // 暴露接口
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setOnItemClickListener(ContactMapItemClickListener listener){ // 注册方法
        this.listener=listener;
    }

    /**
     * The list is stored by reference, and the adapter is not notified here.
     */
    public void setItems(List<ContactMapBean.DataBean> items) {
        this.items = items;
    }

    public ContactMapListAdapter(Context context){
        this.context=context;
    }

    public void setActivity(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
