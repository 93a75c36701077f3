/*
 * A switch drawn in onDraw from CompoundButton's checked state: a rounded track fills the view,
 * with a white knob at its left end when off and its right end when on. Clicks toggle the state
 * through CompoundButton because the constructor makes the view clickable. setChecked redraws, and
 * the knob jumps without animation.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.jaldevo.library.R;
import com.jaldevo.library.utils.DisplayUtils;

/**
 * 开关：圆角轨道加白色圆形滑块，打开时轨道为主题色、滑块在右。点击切换。
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50 × 28 dp; an exact spec, or a smaller at-most spec, overrides it.
        setMeasuredDimension(resolveSize(DisplayUtils.dpToPx(50), widthMeasureSpec),
                resolveSize(DisplayUtils.dpToPx(28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives fully round track ends. At 56 px height the radius is 28, the knob
        // radius is 25 (a 3 px margin), and the knob's centre x is 28 or width - 28.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(isChecked() ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(isChecked() ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
