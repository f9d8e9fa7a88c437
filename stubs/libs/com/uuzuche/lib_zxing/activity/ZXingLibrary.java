/*
 * Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing), which is not served.
 * The real call measures the screen for the camera preview's viewfinder; this stand-in has no
 * camera preview, so it only keeps the display metrics it was given.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
