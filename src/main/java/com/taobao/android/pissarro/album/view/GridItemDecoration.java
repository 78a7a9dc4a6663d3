/*
 * An ItemDecoration for RecyclerView grids. It splits horizontal gaps across the columns and adds
 * a gap of spacing below every item outside the last row. The span count used for column maths is
 * read from the GridLayoutManager or StaggeredGridLayoutManager on every call. The field named
 * spanCount serves in getItemOffsets as the total horizontal gap width; the one-argument
 * constructor sets it equal to spacing.
 */
package com.taobao.android.pissarro.album.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
        // With this constructor, the horizontal and vertical gaps are the same width.
        this.spanCount = spacing;
    }

    public GridItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount2(parent);
        // Needs the RecyclerView to have an adapter.
        int itemCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(parent, position, spanCount, itemCount);

        // The per-item total is spread so every column keeps the same width. With 3 spans and a
        // field value of 12: right = 2×12/3 = 8 and left = column×4. The columns get left/right
        // insets of 0/8, 4/4 and 8/0, so each gap between columns is 12.
        int right = (spanCount - 1) * this.spanCount / spanCount;
        int left = position % spanCount * (this.spanCount - right);
        // The right inset is right - left, and the last row gets no bottom gap.
        outRect.set(left, 0, right - left, isLastRow ? 0 : spacing);
    }

    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Stays -1 when the layout manager is neither grid type.
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int position, int spanCount, int itemCount) {
        boolean isLastRow = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // items in the last row; a full last row holds spanCount items
        int lastRowCount = itemCount % spanCount;
        if (lastRowCount == 0) {
            lastRowCount = spanCount;
        }

        if (layoutManager instanceof GridLayoutManager) {
            if (position >= itemCount - lastRowCount) {
                isLastRow = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (position >= itemCount - lastRowCount) {
                    isLastRow = true;
                }
            } else if (((position + 1) % spanCount == 0)) {
                isLastRow = true;
            }
        }

        return isLastRow;
    }

    private boolean isLastColumn(RecyclerView parent, int position, int spanCount, int itemCount) {
        boolean isLastColumn = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if ((position + 1) % spanCount == 0) {
                isLastColumn = true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((position + 1) % spanCount == 0) {
                    isLastColumn = true;
                }
            } else if (position >= itemCount - (itemCount % spanCount)) {
                isLastColumn = true;
            }
        }
        return isLastColumn;
    }
}
