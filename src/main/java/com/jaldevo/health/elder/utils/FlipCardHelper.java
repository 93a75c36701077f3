/*
 * Flips a card made of a parent view with front and back children. The Builder gathers the
 * activity and views, and build hands them to the private constructor, which sets the camera
 * distance and shows only the front. Each flip turns the parent to 90 degrees, swaps the visible
 * child at that edge-on point, then turns the parent in from -90 back to 0.
 */
package com.jaldevo.health.elder.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/**
 * 卡片翻转：父布局绕Y轴转到侧面时换显示正面或背面，再转回
 */
public class FlipCardHelper {

    private static final long HALF_DURATION = 200;

    private final View parentView;
    private final View frontView;
    private final View backView;
    private boolean frontShowing = true;

    private FlipCardHelper(Builder builder) {
        parentView = builder.parentView;
        frontView = builder.frontView;
        backView = builder.backView;
        // Scaling by density keeps the perspective similar across screens; for example, a density
        // of 3 gives 24000.
        parentView.setCameraDistance(8000 * builder.activity.getResources().getDisplayMetrics().density);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
    }

    /**
     * 翻到另一面；isFrontShowing 立即返回翻转后的一面
     */
    public void flip() {
        frontShowing = !frontShowing;
        // A captured copy, so this flip's end listener swaps to the side chosen now even if
        // another flip changes frontShowing first.
        final boolean showFront = frontShowing;
        ObjectAnimator out = ObjectAnimator.ofFloat(parentView, "rotationY", 0f, 90f);
        out.setDuration(HALF_DURATION);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frontView.setVisibility(showFront ? View.VISIBLE : View.GONE);
                backView.setVisibility(showFront ? View.GONE : View.VISIBLE);
                // Starting at -90 brings the new face in from the opposite edge, which completes
                // the 180-degree turn in two 200 ms halves.
                ObjectAnimator in = ObjectAnimator.ofFloat(parentView, "rotationY", -90f, 0f);
                in.setDuration(HALF_DURATION);
                in.start();
            }
        });
        out.start();
    }

    public boolean isFrontShowing() {
        return frontShowing;
    }

    public static class Builder {
        private final Activity activity;
        private View parentView;
        private View frontView;
        private View backView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setFrontView(View frontView) {
            this.frontView = frontView;
            return this;
        }

        public Builder setBackView(View backView) {
            this.backView = backView;
            return this;
        }

        /**
         * The activity and all three views must be set first, because the constructor dereferences
         * each of them.
         */
        public FlipCardHelper build() {
            return new FlipCardHelper(this);
        }
    }
}
