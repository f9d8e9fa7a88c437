/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls, under their real names; the chart is a plain View that
 * holds and exposes its data and draws nothing of its own.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null) {
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** Multiplies the current zoom by the given factors; the viewport keeps it at 1 or more. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.zoom(scaleX, scaleY);
        invalidate();
    }

    /** The visible x range starts at the axis minimum and spans the axis range over the zoom. */
    public float getLowestVisibleX() {
        return mXAxis.getAxisMinimum();
    }

    public float getHighestVisibleX() {
        return mXAxis.getAxisMinimum()
                + (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / mViewPortHandler.getScaleX();
    }

    public float getYChartMin() {
        return Math.min(mAxisLeft.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    public float getYChartMax() {
        return Math.max(mAxisLeft.getAxisMaximum(), mAxisRight.getAxisMaximum());
    }
}
