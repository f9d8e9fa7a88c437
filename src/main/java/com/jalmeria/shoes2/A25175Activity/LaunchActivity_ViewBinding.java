/*
 * Wires LaunchActivity's layout for ButterKnife. The constructor resolves rv_ad and banner by id
 * into the activity's fields. It also attaches a debounced click listener that calls skip() to the
 * skip view. unbind may run only once: it nulls those fields, detaches the skip listener, and a
 * second call throws IllegalStateException.
 */
package com.jalmeria.shoes2.A25175Activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;
import com.youth.banner.Banner;

public class LaunchActivity_ViewBinding implements Unbinder {
    private LaunchActivity target;

    private View viewSkip;

    @UiThread
    public LaunchActivity_ViewBinding(LaunchActivity target){
        // Searches the window's decor view, so any id in the activity's content is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LaunchActivity_ViewBinding(final LaunchActivity target, View source){
        this.target = target;
        View view;
        target.rv_ad = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rv_ad'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // The skip view is looked up only for its click method, so no activity field holds it;
        // viewSkip keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skip();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind(){
        LaunchActivity target = this.target;
        // Guards against a second unbind; the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_ad = null;
        target.banner = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
    }
}
