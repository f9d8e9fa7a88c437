/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls, under their real names; the chart is a plain View that
 * holds and exposes its data and draws nothing of its own.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public float getScaleX() {
        return mScaleX;
    }

    /** Multiplies the scale; like the library, it never goes below 1 (fully zoomed out). */
    public void zoom(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
    }
}
