/*
 * Custom View that draws a circular progress gauge. A full gray ring is drawn first, then a
 * primary-colored arc starting at the top whose sweep is value out of 100, with the value centered
 * and the hint and unit above and below it. Each setter stores its field and calls invalidate so
 * onDraw reruns, and every size scales from the smaller of width and height.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevo.library.R;

/**
 * 圆形进度：灰色圆环上按value/100画出主题色圆弧，中间显示数值，上方为hint，下方为unit
 */
public class CircleProgress extends View {

    /**
     * This value fills the whole ring, and larger values are drawn as a full ring.
     */
    private static final float MAX_VALUE = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused across draws so onDraw allocates no new rectangle each frame.
     */
    private final RectF arc = new RectF();
    private float value;
    private String hint = "";
    private String unit = "";

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /**
     * 整数不带小数，其他保留一位，如 36.5
     */
    private String valueText() {
        // Whole numbers show without decimals, so 36.0 shows as "36"; other values use one decimal
        // in the default locale.
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Insetting the oval by one stroke width keeps the outer half of the stroke inside the
        // view. Example: size 300 gives stroke 20 and a 260-wide oval.
        arc.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // -90 degrees starts the arc at twelve o'clock and it sweeps clockwise, so value 25 sweeps
        // 90 degrees.
        canvas.drawArc(arc, -90, 360 * Math.min(value, MAX_VALUE) / MAX_VALUE, false, paint);

        // The paint is still in STROKE mode from the arcs, so it is switched to FILL for text; the
        // color stays primary for the value.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        // The value text is one fifth of the size, with its baseline slightly below center so it
        // looks vertically centered.
        canvas.drawText(valueText(), cx, cy + size / 15, paint);
        // Hint and unit share a smaller gray style: the hint sits above the value and the unit
        // below it.
        paint.setColor(Color.GRAY);
        paint.setTextSize(size / 12);
        canvas.drawText(hint, cx, cy - size / 6, paint);
        canvas.drawText(unit, cx, cy + size / 4, paint);
    }
}
