package com.jalmeria.shoes2.A25175Adapter.Plan;

import android.content.Context;

import com.jalmeria.shoes2.A25175Activity.Employee.Plan.PlanProductListActivity2;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;

import java.util.List;

/**
 * The plan cart sheet of the product picker when editing a plan; a changed quantity makes the
 * picker recount its sheet.
 */
public class PlanProductAdapter2 extends PlanProductMallListAdapter2 {

    private PlanProductListActivity2 activity;
    private boolean allChecked;

    public PlanProductAdapter2(Context context) {
        super(context);
    }

    public void setActivity(PlanProductListActivity2 activity) {
        this.activity = activity;
    }

    /** Whether the sheet opens with its select-all state on. */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }

    @Override
    protected void changed(List<EPlanProductBean2> data) {
        if (activity != null) {
            activity.updateCartSummary(data);
        }
    }
}
