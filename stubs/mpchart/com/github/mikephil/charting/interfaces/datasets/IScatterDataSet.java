package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

// Stand-in for MPAndroidChart's IScatterDataSet: a scatter chart's data set.
public interface IScatterDataSet extends IDataSet<Entry> {
}
