/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
 * Only the members the app calls, under their real names; the chart is a plain View that
 * holds and exposes its data and draws nothing of its own.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
