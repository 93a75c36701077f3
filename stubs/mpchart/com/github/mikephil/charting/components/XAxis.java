package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's XAxis: the horizontal axis; where its labels go is the renderer's.
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
