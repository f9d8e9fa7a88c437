/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls, under their real names; the chart is a plain View that
 * holds and exposes its data and draws nothing of its own.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stores each line setting in a field with no getter, so nothing in this stub draws or reads them
 * back.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private int mFillColor = 0xFF8CEAFF;
    private Drawable mFillDrawable;
    private float mLineWidth = 2.5f;
    private int mCircleColor = 0xFF8CEAFF;
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private float[] mLineDash;
    private float[] mHighlightDash;
    private IFillFormatter mFillFormatter;
    private boolean mDrawFilled;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    /**
     * The library converts this width, and the circle radius below, from dp to pixels; the stub
     * keeps the raw values.
     */
    public void setLineWidth(float width) {
        mLineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleHoleColor(int color) {
        mCircleHoleColor = color;
    }

    public void setCircleRadius(float radius) {
        if (radius >= 1f) {
            mCircleRadius = radius;
        }
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mLineDash = new float[]{lineLength, spaceLength, phase};
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        mHighlightDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setFillFormatter(IFillFormatter formatter) {
        mFillFormatter = formatter;
    }
}
