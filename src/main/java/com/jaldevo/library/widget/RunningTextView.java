/*
 * A TextView that shows a number: setNumberString sets it at once, and playNumber animates it from
 * one value to another over duration milliseconds. Both paths go through format, which drops
 * decimals and adds thousands separators when isFormat is set. duration and isFormat are read at
 * each call, so they must be set before playNumber to take effect.
 */
package com.jaldevo.library.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * 数字从一个值滚动到另一个值的TextView；isFormat时加千分位，如 12,345
 */
public class RunningTextView extends AppCompatTextView {

    private int duration = 1000;
    private boolean isFormat = true;

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsformat(boolean isFormat) {
        this.isFormat = isFormat;
    }

    public void setNumberString(String number) {
        setText(format(Double.parseDouble(number)));
    }

    /**
     * 在duration毫秒内从from滚动到to
     */
    public void playNumber(String from, String to) {
        // Each frame's float is formatted with no decimals, so going from "0" to "12345" shows
        // whole numbers climbing to 12,345.
        ValueAnimator animator = ValueAnimator.ofFloat(Float.parseFloat(from), Float.parseFloat(to));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(format((float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    private String format(double number) {
        // A new DecimalFormat is built per call, so a changed isFormat applies from the next
        // frame; "#,##0" turns 12345.6 into 12,346 (half-even rounding), and "0" into 12346.
        return new DecimalFormat(isFormat ? "#,##0" : "0").format(number);
    }
}
