package com.shuntong.a25175utils;

import android.content.Context;

/** The date picker opening with its hour and minute wheels shown. */
public class DateTimePicker extends DatePicker {

    public DateTimePicker(Context context, OnDateSelectListener listener, String begin, String end,
                          String title) {
        super(context, listener, begin, end, title);
        setCanShowPreciseTime(true);
    }
}
