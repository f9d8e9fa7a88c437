/*
 * Uses ButterKnife to bind CustomerDetailActivity's text, list and layout views by id and attach
 * click handlers. Some views are both a field and a click target: abandon, open, follow-up and
 * add-contact-map. account, delete and edit are click targets only. Every handler goes through a
 * debouncing listener that calls the matching activity method. unbind nulls all the fields and
 * detaches every listener.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  /**
   * Each clickable view is held here only so that unbind can remove its listener, which captures
   * the activity.
   */
  private View viewAbandon;

  private View viewOpen;

  private View viewFollowUp;

  private View viewAddContactMap;

  private View viewAccount;

  private View viewDelete;

  private View viewEdit;

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(final CustomerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type. A layout mismatch therefore shows up when the screen opens, not at first
    // use.
    target.rv_contactList = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'rv_contactList'", RecyclerView.class);
    target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
    target.tv_cinfo = Utils.findRequiredViewAsType(source, R.id.cinfo, "field 'tv_cinfo'", TextView.class);
    target.tv_bill = Utils.findRequiredViewAsType(source, R.id.bill, "field 'tv_bill'", TextView.class);
    target.tv_category = Utils.findRequiredViewAsType(source, R.id.category, "field 'tv_category'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'tv_rank'", TextView.class);
    target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.abandon, "field 'tv_abandon' and method 'abandon'");
    target.tv_abandon = Utils.castView(view, R.id.abandon, "field 'tv_abandon'", TextView.class);
    viewAbandon = view;
    // With debouncing, a rapid second tap on any of these views is dropped, so an action such as
    // abandon does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.abandon();
      }
    });
    view = Utils.findRequiredView(source, R.id.open, "field 'tv_open' and method 'open'");
    target.tv_open = Utils.castView(view, R.id.open, "field 'tv_open'", TextView.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.open();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_up, "field 'tv_follow_up' and method 'tv_follow_up'");
    target.tv_follow_up = Utils.castView(view, R.id.tv_follow_up, "field 'tv_follow_up'", TextView.class);
    viewFollowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_follow_up();
      }
    });
    target.rv_contactMap = Utils.findRequiredViewAsType(source, R.id.rv_contactMap, "field 'rv_contactMap'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_contactMap, "field 'tv_add_contactMap' and method 'add_contactMap'");
    target.tv_add_contactMap = Utils.castView(view, R.id.add_contactMap, "field 'tv_add_contactMap'", TextView.class);
    viewAddContactMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_contactMap();
      }
    });
    target.rv_followList = Utils.findRequiredViewAsType(source, R.id.rv_followList, "field 'rv_followList'", RecyclerView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    // account, delete and edit have no activity fields; only the view reference is kept, to detach
    // the listener later.
    view = Utils.findRequiredView(source, R.id.account, "method 'account'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'edit'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    // target is nulled first so that a repeated unbind fails at the check above instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its views. Any activity code that touches them
    // after unbind gets a NullPointerException.
    target.rv_contactList = null;
    target.tv_cname = null;
    target.tv_cinfo = null;
    target.tv_bill = null;
    target.tv_category = null;
    target.tv_rank = null;
    target.lv_remark = null;
    target.tv_remark = null;
    target.tv_abandon = null;
    target.tv_open = null;
    target.tv_follow_up = null;
    target.rv_contactMap = null;
    target.tv_add_contactMap = null;
    target.rv_followList = null;
    target.tv_follow = null;

    // Removing listeners breaks the reference from each view back to the activity through the
    // anonymous handlers.
    viewAbandon.setOnClickListener(null);
    viewAbandon = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewFollowUp.setOnClickListener(null);
    viewFollowUp = null;
    viewAddContactMap.setOnClickListener(null);
    viewAddContactMap = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
