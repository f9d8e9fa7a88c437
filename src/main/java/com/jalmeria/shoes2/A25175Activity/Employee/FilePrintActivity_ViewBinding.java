/*
 * Finds the view with id btn in a FilePrintActivity's layout and makes a click on it call the
 * activity's btn() method. unbind removes that click listener again.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class FilePrintActivity_ViewBinding implements Unbinder {
  private FilePrintActivity target;

  private View btnView;

  @UiThread
  public FilePrintActivity_ViewBinding(FilePrintActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched for the
    // button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilePrintActivity_ViewBinding(final FilePrintActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn view; the quoted text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn, "method 'btn'");
    btnView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not run btn()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here instead of touching the already cleared btnView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
