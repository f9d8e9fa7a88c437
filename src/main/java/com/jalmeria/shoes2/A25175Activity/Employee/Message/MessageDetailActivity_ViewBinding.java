/*
 * Connects MessageDetailActivity's header text views, WebView and rating counters from the layout,
 * and sends clicks on the two rating icons to iv_zan and iv_cai through debounced listeners.
 * unbind clears those fields and listeners, and calling it a second time throws.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Message;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  /**
   * The rating icons are held only here, since the activity has no fields for them; unbind needs
   * these references to detach their listeners.
   */
  private View zanView;
  private View caiView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or is not the
    // declared type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'tv_creator'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.time, "field 'tv_time'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.cai = Utils.findRequiredViewAsType(source, R.id.cai, "field 'cai'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_zan, "method 'iv_zan'");
    zanView = view;
    // Debouncing drops quick repeat taps, so a double tap does not send two rating requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_zan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cai, "method 'iv_cai'");
    caiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_cai();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Guards against a second unbind by throwing instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_creator = null;
    target.tv_time = null;
    target.webView = null;
    target.zan = null;
    target.cai = null;

    // Detaching the listeners releases the anonymous classes' hold on the activity.
    zanView.setOnClickListener(null);
    zanView = null;
    caiView.setOnClickListener(null);
    caiView = null;
  }
}
