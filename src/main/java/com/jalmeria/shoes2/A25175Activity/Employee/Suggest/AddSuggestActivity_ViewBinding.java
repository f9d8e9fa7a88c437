/*
 * ButterKnife binder for AddSuggestActivity. The constructor looks up the content field and the
 * image list in the given root view and wires the submit button's debounced click to addSuggest.
 * unbind undoes both.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Suggest;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmeria.shoes2.R;

public class AddSuggestActivity_ViewBinding implements Unbinder {
    private AddSuggestActivity target;

    private View addSuggestView;

    @UiThread
    public AddSuggestActivity_ViewBinding(AddSuggestActivity target) {
        // Uses the window's decor view as the lookup root, so ids anywhere in the activity layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSuggestActivity_ViewBinding(final AddSuggestActivity target, View source) {
        this.target = target;

        View view;
        target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.addSuggest, "method 'addSuggest'");
        addSuggestView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate submissions
        // from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addSuggest();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSuggestActivity target = this.target;
        // A second unbind fails at once because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.rv_list = null;

        addSuggestView.setOnClickListener(null);
        // Removing the listener drops the anonymous class that holds the activity.
        addSuggestView = null;
    }
}
