/*
 * Static helpers that convert between dp, sp and px using the system display metrics, read the
 * screen width, and measure text drawn with a Paint. ImageLoader.setViewSize uses getScreenWidth
 * to size images.
 */
package com.jaldevo.library.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

/**
 * 尺寸换算和文字测量
 */
public class DisplayUtils {

    /**
     * 按系统屏幕密度把dp换成px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: at
        // density 2.75, 3 dp gives 8.25 + 0.5, which becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative (above the baseline), so descent minus ascent gives the full glyph
        // height from top to bottom.
        return metrics.descent - metrics.ascent;
    }

    /**
     * 半径为radius、圆心角为angle（度）的弧长
     */
    public static float arcLength(float radius, float angle) {
        // This is the fraction angle/360 of the whole circumference: radius 10 and angle 90 give
        // about 15.7.
        return (float) (2 * Math.PI * radius * angle / 360);
    }
}
