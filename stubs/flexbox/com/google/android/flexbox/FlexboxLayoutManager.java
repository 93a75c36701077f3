// Stand-in for Flexbox's FlexboxLayoutManager: lays the items out in a row, left to right from
// the start of the line (the only direction and justification the app asks for), wraps to a new
// line when the next item does not fit (FlexWrap.WRAP, 1), stretches the items of a line to its
// height (AlignItems.STRETCH, 4) and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private static final int WRAP = 1;
    private static final int STRETCH = 4;

    private int mFlexWrap = WRAP;
    private int mAlignItems = STRETCH;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The direction is ignored in this stub, which always lays items out in rows from left to
     * right, unlike Flexbox, which can also lay them out in columns or in reverse order.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    /**
     * The justification is ignored here, so items always start at the line's left edge; Flexbox
     * can also centre them, push them to the end or spread them along the line.
     */
    public void setJustifyContent(int justifyContent) {
    }

    /**
     * Any value other than STRETCH puts each item at the top of its line in this stub, while
     * Flexbox can also align items to the centre, the end or the baseline of the line.
     */
    public void setAlignItems(int alignItems) {
        mAlignItems = alignItems;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop() - mScrollOffset;
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> line = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (mFlexWrap == WRAP && !line.isEmpty() && left + lineWidth + width > right) {
                layoutLine(line, left, top, lineHeight);
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += width;
            lineHeight = Math.max(lineHeight, outerHeight(child));
        }
        layoutLine(line, left, top, lineHeight);
        mContentHeight = top + lineHeight + mScrollOffset + getPaddingBottom();
        // Fewer items may leave the old scroll position past the end.
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    private void layoutLine(List<View> line, int left, int top, int lineHeight) {
        int x = left;
        for (View child : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mAlignItems == STRETCH && outerHeight(child) < lineHeight) {
                int insets = getDecoratedMeasuredHeight(child) - child.getMeasuredHeight();
                int height = lineHeight - lp.topMargin - lp.bottomMargin - insets;
                child.measure(View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            int width = outerWidth(child);
            layoutDecoratedWithMargins(child, x, top, x + width, top + outerHeight(child));
            x += width;
        }
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset = Math.max(0, Math.min(mScrollOffset + dy, mContentHeight - getHeight()));
        int delta = offset - mScrollOffset;
        offsetChildrenVertical(-delta);
        mScrollOffset = offset;
        return delta;
    }
}
