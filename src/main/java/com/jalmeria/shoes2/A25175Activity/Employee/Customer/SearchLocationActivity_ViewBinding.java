/*
 * Connects SearchLocationActivity's fields to views in its layout and routes taps on the confirm
 * view to confirm(). When ButterKnife.bind(this) runs in that activity it ends up here, searching
 * the window's decor view. unbind() clears those fields and the click listener, and it may be
 * called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Binds the views and the confirm click of SearchLocationActivity. unbind() reverses this.
 */
public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  private View viewConfirm;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    // The debouncing listener drops a second tap that comes before the first has been handled, so
    // a double tap does not run confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.et_name = null;
    target.et_address = null;
    target.tv_district = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
