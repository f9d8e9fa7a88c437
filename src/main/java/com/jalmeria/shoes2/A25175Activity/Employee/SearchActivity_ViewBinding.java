/*
 * Finds the search field, tab bar and pager in a SearchActivity's layout by id and expected type,
 * and stores them in its fields. unbind sets those three fields back to null.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window via the decor view for the three ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another class; the quoted text names the field in that
    // error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
