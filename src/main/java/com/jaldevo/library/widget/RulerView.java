/*
 * Horizontal ruler View whose ticks are drawn relative to a fixed center pointer. Horizontal drags
 * shift the selected value by whole steps within min and max and notify the listener on each
 * change. setValue sets the range, step and value together and clamps the value. Touch handling
 * and onDraw both convert between values and tick indexes through step and a 10 dp tick gap.
 */
package com.jaldevo.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldevo.library.R;

/**
 * 横向刻度尺：中间的指针指向当前值，左右拖动改变数值，按step取整，每10格一个长刻度并标数字
 */
public class RulerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private float minValue;
    /**
     * The defaults give a 0–100 range in steps of 1 until setValue is called.
     */
    private float maxValue = 100;
    private float step = 1;
    /**
     * X position where the last step was applied; each MOVE is measured from here.
     */
    private float lastX;
    private OnChooseValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float selected, float min, float max, float step) {
        this.minValue = min;
        this.maxValue = max;
        this.step = step;
        // The value is clamped into [min, max]: selected 120 with max 100 becomes 100.
        this.value = Math.max(min, Math.min(max, selected));
        invalidate();
    }

    public void setChooseValueChangeListener(OnChooseValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 两个刻度间的距离（px）
     */
    private float gap() {
        // Ten dp in pixels: 30 px at density 3.
        return 10 * getResources().getDisplayMetrics().density;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on DOWN claims the gesture, so the following MOVE events are delivered to
        // this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left lowers x and gives positive steps, which raises the value as the scale
            // slides under the pointer. With a 30 px gap, a 50 px drag left rounds to 2 steps.
            int steps = Math.round((lastX - event.getX()) / gap());
            if (steps != 0) {
                // lastX moves only once a step is taken, so small moves keep adding up until they
                // reach half a gap.
                lastX = event.getX();
                // The new value is snapped to a multiple of step and clamped: with range 0–100,
                // step 1 and value 98, five steps give 103, which becomes 100.
                float newValue = Math.max(minValue, Math.min(maxValue, Math.round((value + steps * step) / step) * step));
                // Pushing past a limit leaves the value unchanged, so neither a redraw nor a
                // callback happens.
                if (newValue != value) {
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onChooseValueChange(value);
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gap();
        float center = getWidth() / 2f;
        int height = getHeight();
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 4f);
        // count is the number of step intervals from min to max, and current is the index of the
        // selected value; index current is drawn at the center.
        int count = Math.round((maxValue - minValue) / step);
        int current = Math.round((value - minValue) / step);
        for (int i = 0; i <= count; i++) {
            // Ticks sit relative to the center, so index current+1 is one gap to the right. Ticks
            // outside the view are skipped.
            float x = center + (i - current) * gap;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every tenth index from min gets a long tick and a label; with min 0 and step 1 the
            // labels read 0, 10, 20 and so on.
            boolean longTick = i % 10 == 0;
            canvas.drawLine(x, 0, x, height * (longTick ? 0.4f : 0.2f), paint);
            if (longTick) {
                // Labels are rounded to integers: with step 0.5 and min 0, index 10 is labeled 5.
                canvas.drawText(String.valueOf(Math.round(minValue + i * step)), x, height * 0.75f, paint);
            }
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStrokeWidth(4);
        canvas.drawLine(center, 0, center, height * 0.5f, paint);
        // Resetting to hairline width stops the next frame's ticks from being drawn 4 px wide.
        paint.setStrokeWidth(0);
    }

    /**
     * Called with each new value produced by a drag; setValue does not call it.
     */
    public interface OnChooseValueChangeListener {
        void onChooseValueChange(float value);
    }
}
