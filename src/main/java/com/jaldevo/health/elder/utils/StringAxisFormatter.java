/*
 * Maps chart axis positions to text labels by using the position as an array index.
 */
package com.jaldevo.health.elder.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X轴文字：轴上的值作为下标取文字，超出范围的为空
 */
public class StringAxisFormatter implements IAxisValueFormatter {

    private final String[] labels;

    public StringAxisFormatter(String[] labels) {
        this.labels = labels;
    }

    public StringAxisFormatter(List<String> labels) {
        this(labels.toArray(new String[0]));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 picks label 2 and -0.5 picks label 0.
        int index = (int) value;
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
