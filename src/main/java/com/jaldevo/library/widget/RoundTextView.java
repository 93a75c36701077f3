/*
 * AppCompatTextView whose background is generated by RoundViewHelper, with an option to force a
 * square shape and one to round corners to half the height. applyBackground has package visibility
 * and is shared with the round layouts, so all three rebuild their background the same way after a
 * changed layout. getDelegate exposes the helper for changing these attributes in code.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 背景由RoundViewHelper按rv_*属性生成的TextView
 */
public class RoundTextView extends AppCompatTextView {

    private final RoundViewHelper delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewHelper(this, context, attrs);
    }

    public RoundViewHelper getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // rv_isWidthHeightEqual: 取宽高中较大的一边做成正方形
        if (delegate.isWidthHeightEqual() && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // The view is remeasured with EXACTLY specs of the larger side, so a measured 120×48
            // becomes 120×120. This is skipped while either side is zero.
            int side = View.MeasureSpec.makeMeasureSpec(Math.max(getMeasuredWidth(), getMeasuredHeight()), View.MeasureSpec.EXACTLY);
            super.onMeasure(side, side);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The background is rebuilt only on changed bounds, because a half-height radius
            // depends on the laid-out height.
            applyBackground(this, delegate);
        }
    }

    /**
     * 位置或大小变化后重新生成背景；rv_isRadiusHalfHeight时圆角取高度的一半（setCornerRadius收的是dp）
     */
    static void applyBackground(View view, RoundViewHelper delegate) {
        if (delegate.isRadiusHalfHeight()) {
            // Half the height in px is converted to dp because setCornerRadius takes dp: 96 px at
            // density 3 gives 48 / 3 = 16 dp.
            delegate.setCornerRadius((int) (view.getHeight() / 2 / view.getResources().getDisplayMetrics().density));
        } else {
            // Otherwise the background is rebuilt from the helper's current settings.
            delegate.updateBackground();
        }
    }
}
