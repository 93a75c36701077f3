/*
 * Static show and hide animations for views: slides from the top or bottom edge loaded from
 * animation resources, 300 ms fades, and a circular reveal anchored at the right edge. The slide
 * and fade entries go through show, which makes the view visible before animating, and the exits
 * through hide, which sets the view GONE only when its animation ends.
 */
package com.jaldevo.library.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.jaldevo.library.R;

/**
 * 控件的显示和隐藏动画：进场的先显示再播放，出场的播放完再隐藏（GONE）
 */
public class AnimationUtils {

    private static void show(View view, Animation animation) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private static void hide(final View view, Animation animation) {
        // setAnimationListener keeps a single listener, so this replaces any earlier one on the
        // same animation object.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public static void slideInFromTop(View view) {
        // A fresh Animation is loaded on each call, so the listener set in hide never lands on a
        // shared instance.
        show(view, android.view.animation.AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_top_in));
    }

    public static void slideOutTop(View view) {
        hide(view, android.view.animation.AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_top_out));
    }

    public static void slideInFromBottom(View view) {
        show(view, android.view.animation.AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_bottom_in));
    }

    public static void slideOutBottom(View view) {
        hide(view, android.view.animation.AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_bottom_out));
    }

    public static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        show(view, animation);
    }

    public static void fadeOut(View view) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        hide(view, animation);
    }

    /**
     * 从右端展开view（show为true），或把view收回到右端后隐藏它所在的面板（父布局）；
     * 未显示在窗口上时直接切换可见性
     */
    public static void circularReveal(final View view, final boolean show) {
        final View panel = (View) view.getParent();
        // Circular reveals need a view attached to a window, so a detached view just has its
        // visibility switched.
        if (!view.isAttachedToWindow()) {
            if (show) {
                panel.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.GONE);
            }
            return;
        }
        // The diagonal covers even the farthest corner from the right-middle center, e.g. 300 by
        // 100 gives radius 316.
        int radius = (int) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), view.getHeight() / 2,
                show ? 0 : radius, show ? radius : 0);
        animator.setDuration(300);
        // On show the views become visible before start so the growing circle is drawn; on hide
        // the panel goes only after the end, and the view itself stays VISIBLE.
        if (show) {
            panel.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    panel.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
