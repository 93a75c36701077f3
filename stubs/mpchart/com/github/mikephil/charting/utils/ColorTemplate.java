// Stand-in for MPAndroidChart's ColorTemplate: ready-made colour lists for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Holds two of the library's colour lists and no helpers.
 */
public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(192, 57, 43), Color.rgb(241, 148, 32), Color.rgb(244, 208, 63),
            Color.rgb(39, 174, 96), Color.rgb(41, 128, 185)
    };

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(26, 188, 156), Color.rgb(243, 156, 18), Color.rgb(231, 76, 60),
            Color.rgb(52, 152, 219)
    };
}
