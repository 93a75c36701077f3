/*
 * Paints its whole area with a left-to-right gradient in a shape whose straight sides end in a
 * curved bottom; setGradientColors stores the colors and asks for a redraw.
 */
package com.jaldevo.health.elder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 弧形底边的渐变头部背景, 颜色随家庭成员页切换
 */
public class ArcHeaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int startColor;
    private int endColor;

    public ArcHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 从左到右的渐变色
     */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // 两侧高度的五分之四处向下弯到底边中点
        float arcTop = height * 0.8f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, arcTop);
        // The control point lies below the view so the curve just touches the bottom: at height
        // 100 the sides end at 80, the control sits at 120, and the curve's middle falls halfway
        // between, at 100.
        path.quadTo(width / 2f, height + (height - arcTop), 0, arcTop);
        path.close();
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }
}
