package com.jalmeria.shoes2.A25175Adapter.Order;

import android.app.Activity;
import android.content.Context;

/**
 * One product's or one warehouse's lines still to send (AddDeliverProductAdapter rows); with
 * editing or parts off the typed counts are read-only.
 */
public class AddDeliverProductAdapter3 extends AddDeliverProductAdapter {

    private boolean editable = true;
    private boolean showPart = true;

    public AddDeliverProductAdapter3(Context context) {
        super(context);
    }

    /** The screen the warehouse menu opens over. */
    public void setContext(Activity activity) {
        setActivity(activity);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        setJlEnabled(this.editable && this.showPart);
    }

    public void setShowPart(boolean showPart) {
        this.showPart = showPart;
        setJlEnabled(this.editable && this.showPart);
    }
}
