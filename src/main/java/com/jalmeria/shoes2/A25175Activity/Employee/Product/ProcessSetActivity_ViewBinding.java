/*
 * Connects ProcessSetActivity's layout to ten of its fields and wires four clickable views to
 * handler methods named tv_model, iv_close, tv_add and tv_save. The constructor finds each view by
 * ID in a source view and fails fast if any view is missing or of another class. unbind() reverses
 * this by nulling the fields and then removing the listeners, and it may be called only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class ProcessSetActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which marks this binding as spent.
   */
  private ProcessSetActivity target;

  private View modelView;

  private View closeView;

  /**
   * tv_add and tv_save are bound only to methods, so these references are the sole path unbind()
   * has to their listeners.
   */
  private View addView;

  private View saveView;

  @UiThread
  public ProcessSetActivity_ViewBinding(ProcessSetActivity target) {
    // Uses the window's decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessSetActivity_ViewBinding(final ProcessSetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_priceRatio = Utils.findRequiredViewAsType(source, R.id.tv_priceRatio, "field 'tv_priceRatio'", TextView.class);
    // Found once, cast into tv_model, and remembered in modelView so its listener can still be
    // removed after the field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_model, "field 'tv_model' and method 'tv_model'");
    target.tv_model = Utils.castView(view, R.id.tv_model, "field 'tv_model'", TextView.class);
    modelView = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap calls tv_model() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_model();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.iv_close();
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // Field and ID names differ here (tv_processName from R.id.processName, tv_pname from
    // R.id.pname, tv_toolbar from R.id.toolbar), so renaming a layout ID means changing the
    // lookup.
    target.tv_processName = Utils.findRequiredViewAsType(source, R.id.processName, "field 'tv_processName'", TextView.class);
    target.tv_pname = Utils.findRequiredViewAsType(source, R.id.pname, "field 'tv_pname'", TextView.class);
    target.lv_bottom = Utils.findRequiredViewAsType(source, R.id.lv_bottom, "field 'lv_bottom'", LinearLayout.class);
    target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tv_toolbar'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'tv_add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'tv_save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tv_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessSetActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_priceRatio = null;
    target.tv_model = null;
    target.iv_close = null;
    target.rv_list = null;
    target.tv_empty = null;
    target.tv_processName = null;
    target.tv_pname = null;
    target.lv_bottom = null;
    target.tv_toolbar = null;
    target.lv = null;

    // Every listener captures the activity. Clearing them stops taps from reaching it after
    // unbinding.
    modelView.setOnClickListener(null);
    modelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
