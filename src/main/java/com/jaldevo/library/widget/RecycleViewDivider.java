/*
 * RecyclerView ItemDecoration that reserves a strip after each item and paints a divider into it,
 * using either a solid color at a given thickness or a drawable at its intrinsic size.
 * getItemOffsets and onDraw use the same size and orientation, so the painted strip exactly fills
 * the reserved gap below or to the right of each child. Any orientation other than
 * LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.jaldevo.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：VERTICAL列表画在每项下方，HORIZONTAL列表画在每项右侧
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    /**
     * Divider thickness in px along the list direction; getItemOffsets and onDraw both use it.
     */
    private final int size;

    /**
     * @param height 分割线粗细（px）
     * @param color  颜色资源
     */
    public RecycleViewDivider(Context context, int orientation, int height, @ColorRes int color) {
        this.orientation = orientation;
        // A ColorDrawable has no intrinsic size, which is why this constructor takes the thickness
        // from the caller.
        this.divider = new ColorDrawable(ContextCompat.getColor(context, color));
        this.size = height;
    }

    /**
     * 粗细取图片的固有尺寸
     */
    public RecycleViewDivider(Context context, int orientation, @DrawableRes int drawable) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawable);
        // Vertical lists stack dividers top to bottom, so the drawable's height is used;
        // horizontal lists use its width.
        this.size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset is added only at the bottom, so every item, including the last, gets a
            // gap after it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider spans the parent's width inside its horizontal padding, starting at
                // the child's bottom edge and running size px down.
                divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size);
            } else {
                divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom());
            }
            // ItemDecoration.onDraw paints before the children are drawn, so the divider shows in
            // the offset gap without covering item content.
            divider.draw(c);
        }
    }
}
