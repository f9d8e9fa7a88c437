/*
 * Fills the base class's shared row holder with one freight company per row, putting name and
 * phone in the first two fields and the place and the default mark in the two lines below.
 */
package com.jalmeria.shoes2.A25175Adapter.Transport;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Order.RowListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;

/**
 * Freight companies: name, phone, district and address; the default one is marked.
 */
public class TransportListAdapter extends RowListAdapter<TransportBean> {

    public TransportListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bind(RowHolder holder, TransportBean bean) {
        holder.name.setText(bean.getName());
        holder.number.setText(bean.getPhone());
        StringBuilder place = new StringBuilder();
        if (bean.getDistrict() != null) {
            // District parts are appended with no separator, and then the address. A null district
            // or a null address adds nothing, so parts [A, B] with address C show ABC.
            for (String part : bean.getDistrict()) place.append(part);
        }
        holder.line1.setText(place.append(bean.getAddress() == null ? "" : bean.getAddress()).toString());
        // Only def equal to 1 shows the label; any other value sets empty text, so a recycled row
        // keeps no earlier mark.
        holder.line2.setText(bean.getDef() == 1 ? "默认" : "");
    }
}
