/*
 * Looks up views in a FunctionActivity's layout and stores them in the activity's fields: nine
 * MaxHeightRecyclerView and LinearLayout pairs, one TextView and one more list. unbind later sets
 * every one of those fields back to null. The binding must be created after the activity's layout
 * is set, since each lookup throws when its id is absent.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class FunctionActivity_ViewBinding implements Unbinder {
  private FunctionActivity target;

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionActivity_ViewBinding(FunctionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the view exists and has the given class. Ids and field
    // names differ for the lists; for example, the id icon_list fills rv_icon_list. The quoted
    // text only labels the field in the error message.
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
    // The single TextView sits between the numbered pairs and the common list; its id and field
    // name are both text.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The common list is bound last and uses its own id, common_icon_list, outside the numbered
    // series.
    target.rv_common_icon_list = Utils.findRequiredViewAsType(source, R.id.common_icon_list, "field 'rv_common_icon_list'", MaxHeightRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the activity's fields can still be cleared after this.target is
    // nulled.
    FunctionActivity target = this.target;
    // Calling unbind twice throws here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled in the same order. Once unbinding finishes,
    // any of these fields that the activity dereferences will throw a NullPointerException.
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
    target.text = null;
    target.rv_common_icon_list = null;
  }
}
