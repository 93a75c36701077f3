// Stand-in for MPAndroidChart's ScatterChart and its point shapes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;

public class ScatterChart extends BarLineChartBase<ScatterData> {

    /**
     * Only CIRCLE here; MPAndroidChart has more shapes.
     */
    public enum ScatterShape {
        CIRCLE
    }

    public ScatterChart(Context context) {
        super(context, null);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
