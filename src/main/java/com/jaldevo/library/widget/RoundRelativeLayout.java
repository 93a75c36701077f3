/*
 * RelativeLayout whose background comes from RoundViewHelper and is rebuilt through
 * RoundTextView.applyBackground after any layout pass that changes its bounds.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 背景由RoundViewHelper按rv_*属性生成的RelativeLayout
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final RoundViewHelper delegate;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewHelper(this, context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt only on changed bounds, so a radius derived from the height stays in step with
        // the current size.
        if (changed) {
            RoundTextView.applyBackground(this, delegate);
        }
    }
}
