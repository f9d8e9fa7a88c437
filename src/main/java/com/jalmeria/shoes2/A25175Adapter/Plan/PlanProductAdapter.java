package com.jalmeria.shoes2.A25175Adapter.Plan;

import android.content.Context;

import com.jalmeria.shoes2.A25175Activity.Employee.Plan.PlanProductListActivity;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean;

import java.util.List;

/**
 * The plan cart sheet of the product picker: the same rows as the plan's product list; a changed
 * quantity makes the picker recount its sheet.
 */
public class PlanProductAdapter extends PlanProductMallListAdapter {

    private PlanProductListActivity listener;

    public PlanProductAdapter(Context context) {
        super(context);
    }

    public void setListener(PlanProductListActivity listener) {
        this.listener = listener;
    }

    @Override
    protected void changed(List<EPlanProductBean> data) {
        if (listener != null) {
            listener.updateMallSummary(data);
        }
    }
}
