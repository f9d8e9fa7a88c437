/*
 * Binds the views of EFunctionFragment's layout for Butter Knife: the constructor finds each view
 * by id and stores it in the matching fragment field, and unbind sets all those fields back to
 * null. The fragment fields have to be non-private so that this class, in the same package, can
 * write them. One binder covers one bind, and a second unbind throws instead of clearing again.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class EFunctionFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which marks this binder as spent.
   */
  private EFunctionFragment target;

  @UiThread
  public EFunctionFragment_ViewBinding(EFunctionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
    // from the layout or the view has another class, so every id below must exist in the inflated
    // layout. The lookups come in pairs: list icon_list, then container lv1, up to icon_list9 and
    // lv9.
    target.rv_icon_list = Utils.findRequiredViewAsType(source, R.id.icon_list, "field 'rv_icon_list'", MaxHeightRecyclerView.class);
    target.lv1 = Utils.findRequiredViewAsType(source, R.id.lv1, "field 'lv1'", LinearLayout.class);
    target.rv_icon_list2 = Utils.findRequiredViewAsType(source, R.id.icon_list2, "field 'rv_icon_list2'", MaxHeightRecyclerView.class);
    target.lv2 = Utils.findRequiredViewAsType(source, R.id.lv2, "field 'lv2'", LinearLayout.class);
    target.rv_icon_list3 = Utils.findRequiredViewAsType(source, R.id.icon_list3, "field 'rv_icon_list3'", MaxHeightRecyclerView.class);
    target.lv3 = Utils.findRequiredViewAsType(source, R.id.lv3, "field 'lv3'", LinearLayout.class);
    target.rv_icon_list4 = Utils.findRequiredViewAsType(source, R.id.icon_list4, "field 'rv_icon_list4'", MaxHeightRecyclerView.class);
    target.lv4 = Utils.findRequiredViewAsType(source, R.id.lv4, "field 'lv4'", LinearLayout.class);
    target.rv_icon_list5 = Utils.findRequiredViewAsType(source, R.id.icon_list5, "field 'rv_icon_list5'", MaxHeightRecyclerView.class);
    target.lv5 = Utils.findRequiredViewAsType(source, R.id.lv5, "field 'lv5'", LinearLayout.class);
    target.rv_icon_list6 = Utils.findRequiredViewAsType(source, R.id.icon_list6, "field 'rv_icon_list6'", MaxHeightRecyclerView.class);
    target.lv6 = Utils.findRequiredViewAsType(source, R.id.lv6, "field 'lv6'", LinearLayout.class);
    target.rv_icon_list7 = Utils.findRequiredViewAsType(source, R.id.icon_list7, "field 'rv_icon_list7'", MaxHeightRecyclerView.class);
    target.lv7 = Utils.findRequiredViewAsType(source, R.id.lv7, "field 'lv7'", LinearLayout.class);
    target.rv_icon_list8 = Utils.findRequiredViewAsType(source, R.id.icon_list8, "field 'rv_icon_list8'", MaxHeightRecyclerView.class);
    target.lv8 = Utils.findRequiredViewAsType(source, R.id.lv8, "field 'lv8'", LinearLayout.class);
    target.rv_icon_list9 = Utils.findRequiredViewAsType(source, R.id.icon_list9, "field 'rv_icon_list9'", MaxHeightRecyclerView.class);
    target.lv9 = Utils.findRequiredViewAsType(source, R.id.lv9, "field 'lv9'", LinearLayout.class);
    // The shared list and the text view close the lookups, and both are required just like the
    // nine pairs.
    target.rv_common_icon_list = Utils.findRequiredViewAsType(source, R.id.common_icon_list, "field 'rv_common_icon_list'", MaxHeightRecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EFunctionFragment target = this.target;
    // The check runs before any field is touched, so a repeated call changes nothing and only
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor assigned, in the same order, so the fragment stops
    // holding views from a discarded layout.
    target.rv_icon_list = null;
    target.lv1 = null;
    target.rv_icon_list2 = null;
    target.lv2 = null;
    target.rv_icon_list3 = null;
    target.lv3 = null;
    target.rv_icon_list4 = null;
    target.lv4 = null;
    target.rv_icon_list5 = null;
    target.lv5 = null;
    target.rv_icon_list6 = null;
    target.lv6 = null;
    target.rv_icon_list7 = null;
    target.lv7 = null;
    target.rv_icon_list8 = null;
    target.lv8 = null;
    target.rv_icon_list9 = null;
    target.lv9 = null;
    target.rv_common_icon_list = null;
    target.text = null;
  }
}
