/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls, under their real names; the chart is a plain View that
 * holds and exposes its data and draws nothing of its own.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
