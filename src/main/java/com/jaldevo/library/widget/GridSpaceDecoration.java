/*
 * Adds spacing pixels to the left, right and top of each RecyclerView item, and removes the left
 * spacing at odd adapter positions.
 */
package com.jaldevo.library.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView  网格中间间隔
 */

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // px
    public GridSpaceDecoration(int spacing) {
        /*
         *要装饰的每个项目周围空间的像素大小个
         */
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
        // For example, at position 3, 3 % 2 = 1, so left becomes 0. Bottom is never set.
        if (parent.getChildAdapterPosition(view) % 2 != 0) {
            outRect.left = 0;
        }
    }
}
