/*
 * An AppCompatEditText with no added behaviour; its three constructors pass straight to the
 * parent, including the (Context, AttributeSet) one that layout inflation uses.
 */
package com.shuntong.a25175utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field, used in layouts as com.shuntong.a25175utils.MyEditText. */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
