// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoLayoutHelper: scales the px width and
// height a child of an Auto* layout writes (the only px the layouts use).
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AutoLayoutHelper {

    private static final String NS = "http://schemas.android.com/apk/res/android";

    /** Scales the px size of params just made from a child's attributes. */
    public static <T extends ViewGroup.LayoutParams> T autoParams(Context context, AttributeSet attrs, T lp) {
        if (isPx(attrs, "layout_width") && lp.width > 0) {
            lp.width = AutoUtils.scaleWidth(context, lp.width);
        }
        if (isPx(attrs, "layout_height") && lp.height > 0) {
            lp.height = AutoUtils.scaleHeight(context, lp.height);
        }
        return lp;
    }

    private static boolean isPx(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(NS, name);
        return value != null && value.endsWith("px");
    }
}
