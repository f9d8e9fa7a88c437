/*
 * Connects ORDForProductActivity2's annotated view fields to the views of its layout, and clears
 * them again. The one-argument constructor searches the activity's decor view, so it must run
 * after setContentView. unbind nulls every reference and may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ORDForProductActivity2_ViewBinding implements Unbinder {
    private ORDForProductActivity2 target;

    @UiThread
    public ORDForProductActivity2_ViewBinding(ORDForProductActivity2 target) {
        // Uses the window's decor view as the search root, which covers all the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView()
        );
    }

    @UiThread
    public ORDForProductActivity2_ViewBinding(ORDForProductActivity2 target, View source) {
        this.target = target;
        // Each lookup finds the view by id and casts it to the field's type. The quoted field name
        // only labels the error raised when a required view is absent.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'iv_img'", ImageView.class);
        target.tv_p_name = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'tv_p_name'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.number, "field 'tv_number'", TextView.class);
        target.tv_color = Utils.findRequiredViewAsType(source, R.id.color, "field 'tv_color'", TextView.class);
        target.tv_sumUnit = Utils.findRequiredViewAsType(source, R.id.sumUnit, "field 'tv_sumUnit'", TextView.class);
        target.tv_sumSendUnit = Utils.findRequiredViewAsType(source, R.id.sumSendUnit, "field 'tv_sumSendUnit'", TextView.class);
        target.tv_sumUnSendUnit = Utils.findRequiredViewAsType(source, R.id.sumUnSendUnit, "field 'tv_sumUnSendUnit'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'tv_price'", TextView.class);
        target.tv_spec = Utils.findRequiredViewAsType(source, R.id.spec, "field 'tv_spec'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ORDForProductActivity2 target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so this binding stops holding the activity.
        this.target = null;
        target.rv_list = null;
        target.iv_img = null;
        target.tv_p_name = null;
        target.tv_number = null;
        target.tv_color = null;
        target.tv_sumUnit = null;
        target.tv_sumSendUnit = null;
        target.tv_sumUnSendUnit = null;
        target.tv_price = null;
        target.tv_spec = null;
    }
}
