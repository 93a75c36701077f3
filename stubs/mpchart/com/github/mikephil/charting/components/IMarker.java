// Stand-in for MPAndroidChart's IMarker: the view shown at a selected value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
