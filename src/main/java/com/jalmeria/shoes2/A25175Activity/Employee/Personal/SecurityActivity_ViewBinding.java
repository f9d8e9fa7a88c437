/*
 * Binds SecurityActivity's tv_username from the given root and sends clicks on the pwd view to
 * pwd(); the one-argument form uses the window's decor view. unbind nulls the field, removes the
 * listener and throws if called twice.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity activity;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View pwdView;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.activity = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.username, "field 'tv_username'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.pwd, "method 'pwd'");
    pwdView = view;
    // Debouncing ignores rapid repeat taps, so one burst opens at most one password screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tv_username = null;

    pwdView.setOnClickListener(null);
    pwdView = null;
  }
}
