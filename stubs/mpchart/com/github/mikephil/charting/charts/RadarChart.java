// Stand-in for MPAndroidChart's RadarChart: the value axis along the spokes and the web's style.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

public class RadarChart extends PieRadarChartBase<RadarData> {

    private final YAxis mYAxis = new YAxis();

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The x axis counts the spokes; the y axis spans the values. */
    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        int spokes = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            spokes = Math.max(spokes, mData.getDataSetByIndex(i).getEntryCount());
        }
        mXAxis.calculate(0, spokes);
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setWebLineWidth(float width) {
    }

    public void setWebLineWidthInner(float width) {
    }

    public void setWebColor(int color) {
    }

    public void setWebColorInner(int color) {
    }

    public void setWebAlpha(int alpha) {
    }
}
