package com.github.mikephil.charting.data;

// Stand-in for MPAndroidChart's PieEntry: one slice's value (its label is the renderer's).
public class PieEntry extends Entry {

    public PieEntry(float value, String label) {
        super(0f, value);
    }
}
