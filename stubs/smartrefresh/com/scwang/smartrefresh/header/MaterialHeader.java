// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.header.MaterialHeader: a
// Material-style progress circle over an optional wave, drawn as the content is pulled down.
package com.scwang.smartrefresh.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class MaterialHeader extends View implements RefreshHeader {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final RectF arcBounds = new RectF();
    private final float radius = DensityUtil.dp2px(18);
    private boolean showBezierWave;
    private int offset;
    private float percent;
    private float rotation;
    private ValueAnimator spin;

    /**
     * Only the Context constructor exists in this stub, while the library class also takes an
     * AttributeSet, so this stub cannot be inflated from XML layouts the way the real header can.
     */
    public MaterialHeader(Context context) {
        super(context);
        wavePaint.setColor(Color.LTGRAY);
        discPaint.setColor(0x55000000);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DensityUtil.dp2px(3));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** A wave in the first colour fills the pulled-open space behind the circle. */
    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    /** colors[0] paints the wave, colors[1] the progress arc. */
    public MaterialHeader setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
        if (colors.length > 1) {
            arcPaint.setColor(colors[1]);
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
        return SpinnerStyle.Translate;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        this.percent = percent;
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        onPullingDown(percent, offset, headerHeight, extendHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        stopSpin();
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(a -> {
            rotation = (Float) a.getAnimatedValue();
            invalidate();
        });
        spin.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        stopSpin();
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpin();
    }

    private void stopSpin() {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
        rotation = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int visible = Math.min(offset, h);
        if (visible <= 0) {
            return;
        }
        float top = h - visible;
        if (showBezierWave) {
            // Straight at the top edge, sagging towards the middle of the bottom edge.
            wave.reset();
            wave.moveTo(0, top);
            wave.lineTo(w, top);
            wave.lineTo(w, top + visible * 0.6f);
            wave.quadTo(w / 2f, h + visible * 0.2f, 0, top + visible * 0.6f);
            wave.close();
            canvas.drawPath(wave, wavePaint);
        }
        float cx = w / 2f;
        float cy = top + visible / 2f;
        canvas.drawCircle(cx, cy, radius, discPaint);
        float inner = radius * 0.6f;
        arcBounds.set(cx - inner, cy - inner, cx + inner, cy + inner);
        float sweep = spin != null ? 270f : 270f * Math.min(percent, 1f);
        canvas.drawArc(arcBounds, rotation - 90f + 360f * Math.min(percent, 1f) * 0.3f, sweep, false, arcPaint);
    }
}
