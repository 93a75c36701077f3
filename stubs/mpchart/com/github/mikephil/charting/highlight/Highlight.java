package com.github.mikephil.charting.highlight;

// Stand-in for MPAndroidChart's Highlight: which value of which data set is selected (a renderer
// makes these on a tap; none does here).
public class Highlight {
}
