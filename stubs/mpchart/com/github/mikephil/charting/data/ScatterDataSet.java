// Stand-in for MPAndroidChart's ScatterDataSet: points with a shape and size.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.List;

public class ScatterDataSet extends LineScatterCandleRadarDataSet<Entry> implements IScatterDataSet {

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * Both setters are empty here, while MPAndroidChart's ScatterDataSet keeps the shape and size.
     */
    public void setScatterShape(ScatterChart.ScatterShape shape) {
    }

    public void setScatterShapeSize(float size) {
    }
}
