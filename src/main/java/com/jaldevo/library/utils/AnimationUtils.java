package com.jaldevo.library.utils;

import android.view.View;

/**
 * 从顶部滑入、向顶部滑出，与AnimationUtils2的同名方法相同
 */
public class AnimationUtils {

    public static void slideInFromTop(View view) {
        AnimationUtils2.slideInFromTop(view);
    }

    public static void slideOutTop(View view) {
        AnimationUtils2.slideOutTop(view);
    }
}
