/*
 * Implements every OnMultiPurposeListener callback with an empty body, so a subclass overrides
 * only the events it cares about. Header and footer drag, release, animation and finish events, as
 * well as refresh, load-more and state changes, are all ignored here.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderPulling(RefreshHeader layout, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHeaderReleased(RefreshHeader layout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderReleasing(RefreshHeader layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader layout, boolean success) {
    }

    @Override
    public void onFooterPulling(RefreshFooter layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterReleased(RefreshFooter layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterReleasing(RefreshFooter layout, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter layout, boolean success) {
    }

    /**
     * Empty here, so a subclass that wants refresh or load-more to start work must override these
     * itself.
     */
    @Override
    public void onRefresh(RefreshLayout header) {
    }

    @Override
    public void onLoadmore(RefreshLayout header) {
    }

    /**
     * A subclass can override this alone to follow each move from lastState to newState.
     */
    @Override
    public void onStateChanged(RefreshLayout header, RefreshState lastState, RefreshState newState) {
    }
}
