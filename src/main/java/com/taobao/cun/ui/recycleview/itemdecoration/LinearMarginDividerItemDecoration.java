/*
 * Reserves space around each RecyclerView item and draws a divider drawable in the gap after each
 * item, for a vertical or horizontal linear list. The margins come either from a Rect or from a
 * drawable's padding, and the divider's own padding is read once in the constructor.
 * getItemOffsets reserves the margins plus the divider padding plus the divider's intrinsic size,
 * and onDraw paints the divider inside that reserved strip.
 */
package com.taobao.cun.ui.recycleview.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加强版的divider绘制器, 设置了divider的padding
 * 且支持水平方向
 *
 */
public class LinearMarginDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing added to every item's four sides; it stays all zero when the margin source is null.
     */
    private final Rect margins = new Rect();
    /**
     * The divider's padding surrounds its intrinsic size, both when space is reserved and when the
     * divider is placed; it stays zero without a divider.
     */
    private final Rect drawablePadding = new Rect();
    private final Drawable divider;
    private int orientation;

    /**
     * Reads the margins from the padding rectangle that getPadding reports for the margins
     * drawable.
     */
    public LinearMarginDividerItemDecoration(@Nullable Drawable margins, @Nullable Drawable divider, int orientation) {
        if (margins != null) {
            margins.getPadding(this.margins);
        }
        this.divider = divider;
        if (divider != null) {
            divider.getPadding(drawablePadding);
        }
        this.orientation = orientation;
        // Throws IllegalArgumentException unless the orientation is VERTICAL or HORIZONTAL.
        checkOrientation();
    }

    public LinearMarginDividerItemDecoration(@Nullable Drawable margins, @Nullable Drawable divider) {
        this(margins, divider, LinearLayoutManager.VERTICAL);
    }

    public LinearMarginDividerItemDecoration(@Nullable Rect margins, @Nullable Drawable divider) {
        this(margins, divider, LinearLayoutManager.VERTICAL);
    }

    /**
     * Rect.set copies the values, so later changes to the caller's Rect do not affect this
     * decoration.
     */
    public LinearMarginDividerItemDecoration(@Nullable Rect margins, @Nullable Drawable divider, int orientation) {
        if (margins != null) {
            this.margins.set(margins);
        }
        this.divider = divider;
        if (divider != null) {
            divider.getPadding(drawablePadding);
        }
        this.orientation = orientation;
        checkOrientation();
    }

    private void checkOrientation() {
        if (orientation == LinearLayoutManager.VERTICAL ||
                orientation == LinearLayoutManager.HORIZONTAL) {
            return;
        }

        throw new IllegalArgumentException("invalid orientation:" + orientation);
    }

    /**
     * Only stores and checks the value; the new orientation takes effect on the next offset and
     * draw pass.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        checkOrientation();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With no divider nothing is drawn, but getItemOffsets still reserves the margins.
        if (divider == null) {
            return;
        }
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL:
                drawHorizontalDividers(c, parent, divider);
                break;
            case LinearLayoutManager.VERTICAL:
                drawVerticalDividers(c, parent, divider);
                break;
            default:
                throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }

    /**
     * Draws a horizontal bar below each attached child except the last one, across the parent's
     * width minus its padding, the margins and the divider's side padding. For example, a width of
     * 1080, padding of 16, side margins of 10 and zero divider padding give left 26 and right
     * 1054.
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent, @NonNull Drawable divider) {
        int left = margins.left + parent.getPaddingLeft() + drawablePadding.left;
        int right = parent.getWidth() - margins.right - parent.getPaddingRight() - drawablePadding.right;
        // One less than the child count, so no divider follows the last attached child; with zero
        // or one child the loop does not run.
        int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Skips the child's bottom margin, margins.bottom and the divider's top padding, which
            // lands inside the bottom offset that getItemOffsets reserves. For example, a bottom
            // of 200, a layout margin of 0, margins.bottom of 8 and a top padding of 4 give 212.
            int top = child.getBottom() + params.bottomMargin + margins.bottom + drawablePadding.top;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Mirrors drawVerticalDividers: vertical bars to the right of each child except the last,
     * spanning the parent's height minus its padding, the margins and the divider's top and bottom
     * padding.
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent, @NonNull Drawable divider) {
        int top = margins.top + parent.getPaddingTop() + drawablePadding.top;
        int bottom = parent.getHeight() - margins.bottom - parent.getPaddingBottom() - drawablePadding.bottom;
        int childCount = parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Uses the divider's left padding for the horizontal offset, which matches the
            // left+width+right space reserved in getItemOffsets.
            int left = child.getRight() + params.rightMargin + margins.right + drawablePadding.left;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        switch (orientation) {
            case LinearLayoutManager.HORIZONTAL: {
                int width = 0;
                if (divider != null) {
                    // A null divider counts as zero width, so only the margins remain, because
                    // drawablePadding was never filled.
                    width = divider.getIntrinsicWidth();
                }
                outRect.set(margins.left, margins.top,
                        margins.right + drawablePadding.left + width + drawablePadding.right, margins.bottom);
                break;
            }
            case LinearLayoutManager.VERTICAL: {
                int height = 0;
                if (divider != null) {
                    height = divider.getIntrinsicHeight();
                }
                outRect.set(margins.left, margins.top,
                        margins.right, margins.bottom + drawablePadding.top + height + drawablePadding.bottom);
                break;
            }
            default:
                throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
    }
}
