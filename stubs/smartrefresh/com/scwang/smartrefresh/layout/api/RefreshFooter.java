// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshFooter: the
// view below the content that follows a pull-up and shows a load.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** The finger pulls up: {@code percent} is offset / footerHeight. */
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    /** The footer moves back by itself after the finger let go. */
    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** The load begins. */
    void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight);

    /** The load ended; returns how long (ms) the footer wants to stay before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
