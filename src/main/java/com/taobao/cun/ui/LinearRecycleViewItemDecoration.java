/*
 * Paints a divider drawable between neighbouring items of a linear RecyclerView and reserves room
 * for it after each item. In vertical mode it draws horizontal bars under each child across the
 * list's width. In horizontal mode it draws vertical bars to the right of each child over the
 * list's height. The divider's own padding, read once in the constructor, insets the bars, and its
 * intrinsic height or width sets both the bar thickness and the reserved offset.
 */
package com.taobao.cun.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearRecycleViewItemDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    private final Drawable divider;

    /**
     * Filled from the divider's getPadding at construction and never read again, so later padding
     * changes on the drawable have no effect.
     */
    private final Rect padding = new Rect();

    private int orientation; //1-垂直方向(列表向下滚动) 0-水平方向（列表向右滚动）

    public LinearRecycleViewItemDecoration(@NonNull Drawable divider) {
        this(divider, LinearLayoutManager.VERTICAL);
    }

    public LinearRecycleViewItemDecoration(@NonNull Drawable divider, int orientation) {
        this.divider = divider;
        this.divider.getPadding(padding);;
        this.orientation = orientation;
        // Any value other than LinearLayoutManager.HORIZONTAL or VERTICAL is rejected with an
        // IllegalArgumentException.
        checkOrientation();
    }

    private void checkOrientation() {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }

    public void setOrientation(int orientation) {
        checkOrientation();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // A vertical list stacks items downward, so its separators are horizontal lines, which is
        // why the method names look crossed.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawVertical(c, parent);
        } else {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {

        final int left = parent.getPaddingLeft() + padding.left;
        final int right = parent.getWidth() - parent.getPaddingRight() - padding.right;

        final int childCount = parent.getChildCount();
        // Stops before the last attached child, so no bar is drawn after the final visible item
        // even though getItemOffsets leaves space there.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin. For example, bottom 200, margin 4
            // and padding top 0 give a bar from 204 down to 204 plus the intrinsic height.
            final int top = child.getBottom() + params.bottomMargin + padding.top;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {

        final int top = parent.getPaddingTop() + padding.top;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - padding.bottom;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawHorizontal: the bar starts right of the child's right margin and is as
            // wide as the divider's intrinsic width.
            final int left = child.getRight() + params.rightMargin + padding.left;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge, or the right edge in horizontal mode, gets an inset. It is
            // sized to the divider thickness and applies to every item, including the last.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }

    }
}
