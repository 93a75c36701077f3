/*
 * A round checkbox drawn entirely in onDraw from CompoundButton's checked state; every setChecked
 * triggers a redraw. tickProgress, from 0 to 1, decides how much of the white tick is drawn: its
 * first half draws the short stroke and its second half the long one. setChecked(checked, true)
 * animates tickProgress from 0 to 1 over 300 ms, but only when checking. Unchecking, or checking
 * without animation, leaves tickProgress as it was, normally 1.
 */
package com.jaldevo.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.DisplayUtils;

/**
 * 圆形复选框：选中时为主题色实心圆加白色对勾，未选中时为灰色圆圈。点击切换，
 * setChecked(checked, true)时对勾以动画画出。
 */
public class SmoothCheckBox extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    /**
     * Starts at 1, so a box checked without animation shows the whole tick.
     */
    private float tickProgress = 1f;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    public void setChecked(boolean checked, boolean animate) {
        // The checked state is set first so that onDraw already draws the filled circle when the
        // first frame arrives with progress 0.
        setChecked(checked);
        if (animate && checked) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    tickProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is a 20 dp square; resolveSize lets an exact spec, or a smaller at-most
        // spec, override it.
        int size = DisplayUtils.dpToPx(20);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by 2 px keeps the unchecked 2 px ring inside the view's bounds.
        float radius = Math.min(cx, cy) - 2;
        if (isChecked()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 5);
            paint.setColor(Color.WHITE);
            tick.reset();
            tick.moveTo(cx - radius / 2, cy);
            // The short stroke grows down-right by 0.4·radius while progress goes from 0 to 0.5.
            // With radius 20 it runs from (cx-10, cy) to (cx-2, cy+8).
            tick.lineTo(cx - radius / 2 + radius * 0.4f * Math.min(1f, tickProgress * 2), cy + radius * 0.4f * Math.min(1f, tickProgress * 2));
            if (tickProgress > 0.5f) {
                float f = (tickProgress - 0.5f) * 2;
                // The long stroke starts where the short one ended, since cx - r/2 + 0.4r = cx -
                // r/10. With radius 20 it runs from (cx-2, cy+8) at f=0 to (cx+10, cy-8) at f=1.
                tick.lineTo(cx - radius / 10 + radius * 0.6f * f, cy + radius * 0.4f - radius * 0.8f * f);
            }
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
