// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils: scales sizes written for the
// design size (manifest meta-data design_width / design_height) to the screen.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AutoUtils {

    /** Views already scaled; adapters call autoSize on every bind of a recycled row. */
    private static final Set<View> SIZED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private static final Set<View> SPACED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /** Screen and design width and height, read once; without design meta-data nothing is scaled. */
    private static int screenWidth, screenHeight, designWidth, designHeight;

    /** Size, padding and margins. */
    public static void auto(View view) {
        // Text size is not scaled here, unlike AutoLayout's AutoUtils.auto, which also scales a
        // TextView's text size.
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
        init(context);
        return (int) ((long) px * screenWidth / designWidth);
    }

    static int scaleHeight(Context context, int px) {
        init(context);
        return (int) ((long) px * screenHeight / designHeight);
    }

    private static void init(Context context) {
        if (screenWidth > 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = designWidth = metrics.widthPixels;
        screenHeight = designHeight = metrics.heightPixels;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Missing or zero design meta-data leaves the design size equal to the screen, so
            // every factor is 1; AutoLayout instead throws when design_width or design_height is
            // absent.
            if (meta != null && meta.getInt("design_width") > 0 && meta.getInt("design_height") > 0) {
                designWidth = meta.getInt("design_width");
                designHeight = meta.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
