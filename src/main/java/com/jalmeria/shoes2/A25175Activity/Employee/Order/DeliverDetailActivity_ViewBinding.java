/*
 * Binds a DeliverDetailActivity to its layout through ButterKnife. Sixteen views are stored into
 * activity fields, and five views get click handlers that forward to the activity's methods. All
 * of the handlers are debounced. unbind nulls every field and detaches every listener, and it may
 * run only once, because it clears its own reference to the activity first.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalmeria.shoes2.R;

public class DeliverDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between the constructor and unbind; unbind uses null here to detect a repeated
     * call.
     */
    private DeliverDetailActivity target;

    private View scanView;
    private View isFinishView;
    private View notFinishView;
    private View stockDetailView;
    private View printView;

    @UiThread
    public DeliverDetailActivity_ViewBinding(DeliverDetailActivity target) {
        // Searches from the decor view, so every id must exist somewhere in the content view
        // already set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeliverDetailActivity_ViewBinding(final DeliverDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the requested
        // class, and the quoted text names the field in that message.
        target.tv_cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'tv_cname'", TextView.class);
        target.tv_onumber = Utils.findRequiredViewAsType(source, R.id.onumber, "field 'tv_onumber'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.date, "field 'tv_date'", TextView.class);
        target.tv_ename = Utils.findRequiredViewAsType(source, R.id.ename, "field 'tv_ename'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        target.lv_remark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lv_remark'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'tv_remark'", TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        // The scan view is both a field and a click target, and the handler method carries the
        // same name, tv_scan, as the field.
        view = Utils.findRequiredView(source, R.id.scan, "field 'tv_scan' and method 'tv_scan'");
        target.tv_scan = Utils.castView(view, R.id.scan, "field 'tv_scan'", TextView.class);
        scanView = view;
        // Debounced so that rapid repeat taps within one frame trigger tv_scan() once; the guard
        // is shared by every debouncing listener in the app.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_scan();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.reflash, "field 'refreshLayout'", SmartRefreshLayout.class);
        // ck_stockOut is bound only as a field; no listener is attached here, so any change
        // handling must be set up by the activity.
        target.ck_stockOut = Utils.findRequiredViewAsType(source, R.id.stockOut, "field 'ck_stockOut'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.isFinish, "field 'tv_isFinish' and method 'isFinish'");
        target.tv_isFinish = Utils.castView(view, R.id.isFinish, "field 'tv_isFinish'", TextView.class);
        isFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.isFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.notFinish, "field 'tv_notFinish' and method 'notFinish'");
        target.tv_notFinish = Utils.castView(view, R.id.notFinish, "field 'tv_notFinish'", TextView.class);
        notFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.notFinish();
            }
        });
        view = Utils.findRequiredView(source, R.id.stockDetail, "field 'tv_stockDetail' and method 'stockDetail'");
        target.tv_stockDetail = Utils.castView(view, R.id.stockDetail, "field 'tv_stockDetail'", TextView.class);
        stockDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stockDetail();
            }
        });
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.state, "field 'tv_state'", TextView.class);
        target.tv_state2 = Utils.findRequiredViewAsType(source, R.id.state2, "field 'tv_state2'", TextView.class);
        // print has no field in the activity, so only the listener is attached and the view is
        // kept solely to detach it later.
        view = Utils.findRequiredView(source, R.id.print, "method 'print'");
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.print();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverDetailActivity target = this.target;
        // The guard relies on target being set to null on the next line, so calling unbind twice
        // throws rather than failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references into the view hierarchy, so the
        // views can be released after unbinding.
        target.tv_cname = null;
        target.tv_onumber = null;
        target.tv_date = null;
        target.tv_ename = null;
        target.rv_list = null;
        target.lv_remark = null;
        target.tv_remark = null;
        target.tv_empty = null;
        target.tv_scan = null;
        target.refreshLayout = null;
        target.ck_stockOut = null;
        target.tv_isFinish = null;
        target.tv_notFinish = null;
        target.tv_stockDetail = null;
        target.tv_state = null;
        target.tv_state2 = null;

        // Each stored click view drops its listener, because the listener captures the activity
        // and would otherwise keep it reachable from the view.
        scanView.setOnClickListener(null);
        scanView = null;
        isFinishView.setOnClickListener(null);
        isFinishView = null;
        notFinishView.setOnClickListener(null);
        notFinishView = null;
        stockDetailView.setOnClickListener(null);
        stockDetailView = null;
        printView.setOnClickListener(null);
        printView = null;
    }
}
