/*
 * Connects MaterialSpecActivity's annotated fields and click handlers to views in its layout, and
 * releases them again. The constructor looks up each required view by id, stores it in the
 * activity field, and attaches debounced listeners that call tv_addColor, tv_addSize and save.
 * unbind clears the fields and detaches those listeners, and it may run only once.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.jalmeria.shoes2.R;

public class MaterialSpecActivity_ViewBinding implements Unbinder {
  private MaterialSpecActivity target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View viewAddColor;

  private View viewAddSize;

  private View viewSave;

  @UiThread
  public MaterialSpecActivity_ViewBinding(MaterialSpecActivity target) {
    // Uses the window's decor view as the root for every lookup, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialSpecActivity_ViewBinding(final MaterialSpecActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_addColor, "field 'tv_addColor' and method 'tv_addColor'");
    target.tv_addColor = Utils.castView(view, R.id.tv_addColor, "field 'tv_addColor'", TextView.class);
    viewAddColor = view;
    // The debouncing listener guards against rapid repeat taps before it calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_addColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addSize, "field 'tv_addSize' and method 'tv_addSize'");
    target.tv_addSize = Utils.castView(view, R.id.tv_addSize, "field 'tv_addSize'", TextView.class);
    viewAddSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_addSize();
      }
    });
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", MaxHeightRecyclerView.class);
    target.rv_size = Utils.findRequiredViewAsType(source, R.id.rv_size, "field 'rv_size'", MaxHeightRecyclerView.class);
    target.rv_specList = Utils.findRequiredViewAsType(source, R.id.rv_specList, "field 'rv_specList'", MaxHeightRecyclerView.class);
    // The save button has only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSpecActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addColor = null;
    target.tv_addSize = null;
    target.rv_color = null;
    target.rv_size = null;
    target.rv_specList = null;

    // Removing the listeners stops the views from holding the handlers, which reference the
    // activity.
    viewAddColor.setOnClickListener(null);
    viewAddColor = null;
    viewAddSize.setOnClickListener(null);
    viewAddSize = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
