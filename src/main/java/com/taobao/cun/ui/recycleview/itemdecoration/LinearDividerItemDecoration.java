/*
 * Draws a Drawable divider between the visible children of a linear RecyclerView and reserves
 * space for it. getItemOffsets adds the divider's intrinsic height (vertical) or width
 * (horizontal), plus the drawable's own padding, after every item. onDraw then paints the divider
 * in that gap after each visible child except the last, spanning the parent's content area minus
 * the drawable's padding. The constructor checks the orientation, and both callbacks throw
 * IllegalArgumentException for any value other than HORIZONTAL or VERTICAL.
 */
package com.taobao.cun.ui.recycleview.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: Linear 布局分割线
 */

public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private int orientation;
    /**
     * Filled once from the drawable in the constructor, so later padding changes on the drawable
     * are not picked up.
     */
    private final Rect padding = new Rect();

    /**
     * 默认使用竖直排列方向
     */
    public LinearDividerItemDecoration(Drawable divider) {
        this(divider, RecyclerView.VERTICAL);
    }

    public LinearDividerItemDecoration(Drawable divider, int orientation) {
        this.divider = divider;
        // The divider must be non-null, because its padding is read right away.
        this.divider.getPadding(padding);
        this.orientation = orientation;
        validateOrientation();
    }

    private void validateOrientation() {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }

    public void setOrientation(int orientation) {
        validateOrientation();
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        switch (orientation) {
            // The switch uses LinearLayoutManager constants, which share their values with the
            // RecyclerView constants the constructor accepts.
            case LinearLayoutManager.VERTICAL:
                drawVertical(canvas, parent);
                break;
            case LinearLayoutManager.HORIZONTAL:
                drawHorizontal(canvas, parent);
                break;
            default:
                throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }

    /**
     * 竖直排列时在每个 Item 下方绘制分割线（最后一个除外）
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft() + padding.left;
        int right = parent.getWidth() - parent.getPaddingRight() - padding.right;

        // The count is the child count minus one, so the last visible child, which is not
        // necessarily the last adapter item, gets no divider. With 0 or 1 children nothing is
        // drawn.
        for (int i = 0, count = parent.getChildCount() - 1; i < count; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom margin plus the drawable's top padding,
            // inside the gap that getItemOffsets reserves.
            int top = child.getBottom() + params.bottomMargin + padding.top;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 水平排列时在每个 Item 右侧绘制分割线（最后一个除外）
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop() + padding.top;
        int bottom = parent.getHeight() - parent.getPaddingBottom() - padding.bottom;

        for (int i = 0, count = parent.getChildCount() - 1; i < count; i++) {
            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors the vertical case: the divider starts past the child's right margin
            // plus the drawable's left padding.
            int left = child.getRight() + params.rightMargin + padding.left;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        switch (orientation) {
            case LinearLayoutManager.VERTICAL:
                // Every item gets this offset, including the last. For example, an intrinsic
                // height of 2 with top and bottom padding of 4 reserves 10 px below each item.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight() + padding.top + padding.bottom);
                break;
            case LinearLayoutManager.HORIZONTAL:
                outRect.set(0, 0, divider.getIntrinsicWidth() + padding.left + padding.right, 0);
                break;
            default:
                throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }
}
