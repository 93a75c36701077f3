package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's YAxis: a vertical axis, with head room above and below the data.
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    /** Head room above the highest value, in percent of the data range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin - range / 100f * mSpacePercentBottom, dataMax + range / 100f * mSpacePercentTop);
    }
}
