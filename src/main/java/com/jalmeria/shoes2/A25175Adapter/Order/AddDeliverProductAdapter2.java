package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;

/**
 * A customer's lines still to send (AddDeliverProductAdapter rows); measure off makes the typed
 * counts read-only.
 */
public class AddDeliverProductAdapter2 extends AddDeliverProductAdapter {

    public AddDeliverProductAdapter2(Context context) {
        super(context);
    }

    /** The screen the warehouse menu opens over. */
    public void setContext(Activity activity) {
        setActivity(activity);
    }

    public void setMeasure(boolean measure) {
        setJlEnabled(measure);
    }
}
