// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils: scales sizes written for the
// design size to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {

    /** Views already scaled; adapters call autoSize on every bind of a recycled row. */
    private static final Set<View> SIZED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Set<View> SPACED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Size, padding and margins. */
    public static void auto(View view) {
        autoSize(view);
        if (SPACED.add(view)) {
            Context c = view.getContext();
            view.setPadding(scaleWidth(c, view.getPaddingLeft()), scaleHeight(c, view.getPaddingTop()),
                    scaleWidth(c, view.getPaddingRight()), scaleHeight(c, view.getPaddingBottom()));
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scaleWidth(c, mlp.leftMargin), scaleHeight(c, mlp.topMargin),
                        scaleWidth(c, mlp.rightMargin), scaleHeight(c, mlp.bottomMargin));
            }
        }
    }

    /** Fixed widths and heights of the view's layout params (not match/wrap). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || !SIZED.add(view)) {
            return;
        }
        if (lp.width > 0) {
            lp.width = scaleWidth(view.getContext(), lp.width);
        }
        if (lp.height > 0) {
            lp.height = scaleHeight(view.getContext(), lp.height);
        }
    }

    static int scaleWidth(Context context, int px) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(context);
        return (int) ((long) px * config.getScreenWidth() / config.getDesignWidth());
    }

    static int scaleHeight(Context context, int px) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(context);
        return (int) ((long) px * config.getScreenHeight() / config.getDesignHeight());
    }
}
