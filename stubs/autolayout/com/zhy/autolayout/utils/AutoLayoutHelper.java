// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoLayoutHelper: scales the attributes a
// child of an Auto* layout writes in px (size, margins, padding, text size).
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoLayoutHelper {

    private static final String NS = "http://schemas.android.com/apk/res/android";
    private static final int PAD_LEFT = 1, PAD_TOP = 2, PAD_RIGHT = 4, PAD_BOTTOM = 8, TEXT = 16;

    /** Padding and text size wait here until the child is added (they belong to the view). */
    private static final Map<ViewGroup.LayoutParams, Integer> PENDING = new WeakHashMap<>();

    /** Scales the px size and margins of params just made from a child's attributes. */
    public static void autoParams(Context context, AttributeSet attrs, ViewGroup.LayoutParams lp) {
        if (isPx(attrs, "layout_width") && lp.width > 0) {
            lp.width = AutoUtils.scaleWidth(context, lp.width);
        }
        if (isPx(attrs, "layout_height") && lp.height > 0) {
            lp.height = AutoUtils.scaleHeight(context, lp.height);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            boolean all = isPx(attrs, "layout_margin");
            if (all || isPx(attrs, "layout_marginLeft")) {
                m.leftMargin = AutoUtils.scaleWidth(context, m.leftMargin);
            }
            if (all || isPx(attrs, "layout_marginTop")) {
                m.topMargin = AutoUtils.scaleHeight(context, m.topMargin);
            }
            if (all || isPx(attrs, "layout_marginRight")) {
                m.rightMargin = AutoUtils.scaleWidth(context, m.rightMargin);
            }
            if (all || isPx(attrs, "layout_marginBottom")) {
                m.bottomMargin = AutoUtils.scaleHeight(context, m.bottomMargin);
            }
        }
        boolean pad = isPx(attrs, "padding");
        int flags = (pad || isPx(attrs, "paddingLeft") ? PAD_LEFT : 0)
                | (pad || isPx(attrs, "paddingTop") ? PAD_TOP : 0)
                | (pad || isPx(attrs, "paddingRight") ? PAD_RIGHT : 0)
                | (pad || isPx(attrs, "paddingBottom") ? PAD_BOTTOM : 0)
                | (isPx(attrs, "textSize") ? TEXT : 0);
        if (flags != 0) {
            PENDING.put(lp, flags);
        }
    }

    /** Scales the px padding and text size of a child once it is added with its params. */
    public static void adjustChild(View child) {
        Integer flags = PENDING.remove(child.getLayoutParams());
        if (flags == null) {
            return;
        }
        Context c = child.getContext();
        int left = child.getPaddingLeft(), top = child.getPaddingTop();
        int right = child.getPaddingRight(), bottom = child.getPaddingBottom();
        child.setPadding((flags & PAD_LEFT) != 0 ? AutoUtils.scaleWidth(c, left) : left,
                (flags & PAD_TOP) != 0 ? AutoUtils.scaleHeight(c, top) : top,
                (flags & PAD_RIGHT) != 0 ? AutoUtils.scaleWidth(c, right) : right,
                (flags & PAD_BOTTOM) != 0 ? AutoUtils.scaleHeight(c, bottom) : bottom);
        if ((flags & TEXT) != 0 && child instanceof TextView) {
            TextView text = (TextView) child;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleWidth(c, (int) text.getTextSize()));
        }
    }

    private static boolean isPx(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(NS, name);
        return value != null && value.endsWith("px");
    }
}
