/*
 * Binds ContactMapManageActivity's map view and bottom layout by id from the window's decor view.
 * Binding throws if either view is missing or has a different type. unbind() clears both fields
 * and may run only once; a second call throws IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class ContactMapManageActivity_ViewBinding implements Unbinder {
  private ContactMapManageActivity target;

  @UiThread
  public ContactMapManageActivity_ViewBinding(ContactMapManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactMapManageActivity_ViewBinding(ContactMapManageActivity target, View source) {
    this.target = target;

    target.fragment_map = Utils.findRequiredViewAsType(source, R.id.fragment_map, "field 'fragment_map'", MapView.class);
    target.rv_bottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'rv_bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactMapManageActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_map = null;
    target.rv_bottom = null;
  }
}
