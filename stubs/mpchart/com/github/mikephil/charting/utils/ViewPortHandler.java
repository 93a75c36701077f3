package com.github.mikephil.charting.utils;

// Stand-in for MPAndroidChart's ViewPortHandler: keeps the chart's x zoom (scale 1 = no zoom).
public class ViewPortHandler {

    private float mScaleX = 1f;

    /** Multiplies the current scale; the scale never goes below 1. */
    public void zoom(float scaleX) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
    }

    public float getScaleX() {
        return mScaleX;
    }
}
