// Stand-in for MPAndroidChart's ComponentBase: a chart part (axis, legend, ...). Whether and how
// it is drawn only steers a renderer, so those settings are taken and dropped.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setXOffset(float xOffset) {
    }

    public void setYOffset(float yOffset) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
