/*
 * Binds LXWMActivity's four phone text views, its WebView and its progress bar from the layout,
 * and gives each phone view a click listener that calls p1 to p4. unbind nulls the six fields and
 * then detaches the four listeners; calling it twice throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Agreements;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class LXWMActivity_ViewBinding implements Unbinder {
  private LXWMActivity target;

  private View p1View;

  private View p2View;

  private View p3View;

  private View p4View;

  @UiThread
  public LXWMActivity_ViewBinding(LXWMActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LXWMActivity_ViewBinding(final LXWMActivity target, View source) {
    this.target = target;

    View view;
    // One required lookup serves both the field and the click method, so the error message names
    // both; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.p1, "field 'tv_p1' and method 'p1'");
    target.tv_p1 = Utils.castView(view, R.id.p1, "field 'tv_p1'", TextView.class);
    // Kept only so unbind can remove this listener later.
    p1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.p1();
      }
    });
    view = Utils.findRequiredView(source, R.id.p2, "field 'tv_p2' and method 'p2'");
    target.tv_p2 = Utils.castView(view, R.id.p2, "field 'tv_p2'", TextView.class);
    p2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.p2();
      }
    });
    view = Utils.findRequiredView(source, R.id.p3, "field 'tv_p3' and method 'p3'");
    target.tv_p3 = Utils.castView(view, R.id.p3, "field 'tv_p3'", TextView.class);
    p3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.p3();
      }
    });
    view = Utils.findRequiredView(source, R.id.p4, "field 'tv_p4' and method 'p4'");
    target.tv_p4 = Utils.castView(view, R.id.p4, "field 'tv_p4'", TextView.class);
    p4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.p4();
      }
    });
    // The WebView and progress bar have no click bindings, so no View field is stored for them.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LXWMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_p1 = null;
    target.tv_p2 = null;
    target.tv_p3 = null;
    target.tv_p4 = null;
    target.webview = null;
    target.mProgressBar = null;

    // Listeners are detached through the saved views, because the activity's own fields were
    // already nulled above.
    p1View.setOnClickListener(null);
    p1View = null;
    p2View.setOnClickListener(null);
    p2View = null;
    p3View.setOnClickListener(null);
    p3View = null;
    p4View.setOnClickListener(null);
    p4View = null;
  }
}
