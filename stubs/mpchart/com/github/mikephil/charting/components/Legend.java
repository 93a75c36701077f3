package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Legend: the chart's legend.
public class Legend extends ComponentBase {
}
