// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.footer.BallPulseFooter:
// three balls that pulse while more is loading.
package com.scwang.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class BallPulseFooter extends View implements RefreshFooter {

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = DensityUtil.dp2px(4);
    private final float gap = DensityUtil.dp2px(6);
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /** 0..1 through one pulse; each ball lags the one before it. */
    private float phase;
    private ValueAnimator pulse;

    public BallPulseFooter(Context context) {
        super(context);
        ballPaint.setColor(Color.GRAY);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    /** colors[0] fills the footer, colors[1] the balls. */
    public BallPulseFooter setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            ballPaint.setColor(colors[1]);
        }
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        stopPulse();
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(750);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopPulse();
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPulse();
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (pulse != null) {
                // A ball shrinks to 30% and grows back once per pulse, 0.2 of a pulse after the one before.
                float t = (phase + 1f - 0.2f * i) % 1f;
                scale = 0.3f + 0.7f * Math.abs(1f - 2f * t);
            }
            canvas.drawCircle(cx + (i - 1) * (2 * radius + gap), cy, radius * scale, ballPaint);
        }
    }
}
