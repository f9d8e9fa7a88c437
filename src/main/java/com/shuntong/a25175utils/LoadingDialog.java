/*
 * A modal loading box: create builds it, and show(String) sets the message and opens it if it is
 * not already open.
 */
package com.shuntong.a25175utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** The "loading" box shown while a request runs, with an optional message under the spinner. */
public class LoadingDialog extends Dialog {

    private final TextView message;

    /**
     * Private, so instances come only from create or createDialog.
     */
    private LoadingDialog(Context context) {
        super(context, R.style.UtilsLoadingDialog);
        View root = View.inflate(context, R.layout.utils_loading_dialog, null);
        setContentView(root);
        message = root.findViewById(R.id.utils_loading_text);
        // A tap outside does not close it.
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static LoadingDialog createDialog(Context context) {
        return create(context);
    }

    public void show(String content) {
        message.setText(content);
        // Null or empty content hides the message line; a call while the box is showing only
        // changes the text.
        message.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }
}
