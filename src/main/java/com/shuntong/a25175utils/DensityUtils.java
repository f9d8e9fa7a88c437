package com.shuntong.a25175utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** sp to pixel sums for text drawn in code, using the metrics of the app's display. */
public class DensityUtils {

    private static DisplayMetrics metrics;

    /** Takes the display metrics of the context; until then the system's are used. */
    public static void setDensity(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static float sp2px(float sp) {
        DisplayMetrics m = metrics != null ? metrics : Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, m);
    }

    public static float spToPx(float sp) { return sp2px(sp); }

    public static float toPx(float sp) { return sp2px(sp); }

    public static float toPixels(float sp) { return sp2px(sp); }

    public static float sp(float sp) { return sp2px(sp); }

    public static float toPixelSize(float sp) { return sp2px(sp); }
}
