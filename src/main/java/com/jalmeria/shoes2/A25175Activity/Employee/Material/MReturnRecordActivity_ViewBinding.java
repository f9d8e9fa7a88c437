/*
 * Connects MReturnRecordActivity's refresh, list, total, pay price, sort, search, search type,
 * order, date and empty views to its fields by id. Taps on the sort, search_type, order, date and
 * search views call the activity methods of the same names. unbind nulls the ten fields, removes
 * the five listeners and throws if called twice. Each view is looked up as required, so a missing
 * id fails at binding time, with the description string naming the field or method.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuntong.a25175utils.MyEditText;
import com.jalmeria.shoes2.R;

public class MReturnRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the bindings as released.
   */
  private MReturnRecordActivity target;

  /**
   * The five view fields keep the clickable views (sort, search_type, date, order, search) only so
   * unbind can detach their listeners.
   */
  private View view2131297037;

  private View view2131297207;

  private View view2131296582;

  private View view2131296900;

  private View view2131297386;

  @UiThread
  public MReturnRecordActivity_ViewBinding(MReturnRecordActivity target) {
    // Uses the activity window's decor view as the search root, so this must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MReturnRecordActivity_ViewBinding(final MReturnRecordActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rv_order_list'", RecyclerView.class);
    target.tv_total_p_price = Utils.findRequiredViewAsType(source, R.id.total_p_price, "field 'tv_total_p_price'", TextView.class);
    target.tv_pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'tv_pay_price'", TextView.class);
    // findRequiredView and castView are used separately here because the same view is both stored
    // in tv_sort and given a listener.
    view = Utils.findRequiredView(source, R.id.sort, "field 'tv_sort' and method 'sort'");
    target.tv_sort = Utils.castView(view, R.id.sort, "field 'tv_sort'", TextView.class);
    view2131297037 = view;
    // Debouncing stops a burst of taps from calling the activity method more than once in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.search_type, "field 'tv_search_type' and method 'search_type'");
    target.tv_search_type = Utils.castView(view, R.id.search_type, "field 'tv_search_type'", TextView.class);
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search_type();
      }
    });
    // The order view is bound as an ImageView; the other clickable fields are TextViews.
    view = Utils.findRequiredView(source, R.id.order, "field 'iv_order' and method 'order'");
    target.iv_order = Utils.castView(view, R.id.order, "field 'iv_order'", ImageView.class);
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tv_date' and method 'date'");
    target.tv_date = Utils.castView(view, R.id.date, "field 'tv_date'", TextView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.date();
      }
    });
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The search view is wired to search() but is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MReturnRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to views of the released layout.
    target.refreshLayout = null;
    target.rv_order_list = null;
    target.tv_total_p_price = null;
    target.tv_pay_price = null;
    target.tv_sort = null;
    target.et_search = null;
    target.tv_search_type = null;
    target.iv_order = null;
    target.tv_date = null;
    target.tv_empty = null;

    // Each listener holds target, so it is removed before the view field is cleared.
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
  }
}
