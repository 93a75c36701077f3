package com.github.mikephil.charting.utils;

// Stand-in for MPAndroidChart's ViewPortHandler: keeps the chart's zoom (scale 1 = no zoom).
public class ViewPortHandler {

    private float mScaleX = 1f;
    private float mScaleY = 1f;

    /** Multiplies the current scale; a scale never goes below 1. */
    public void zoom(float scaleX, float scaleY) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }
}
