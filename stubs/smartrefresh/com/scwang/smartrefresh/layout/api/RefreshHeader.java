// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshHeader: the
// view above the content that follows a pull-down and shows a refresh.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * The finger pulls: {@code percent} is offset / headerHeight (over 1 past the height),
     * {@code extendHeight} how far beyond the height it may go.
     */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** The header moves back by itself after the finger let go. */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** The refresh begins. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh ended; returns how long (ms) the header wants to stay before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
