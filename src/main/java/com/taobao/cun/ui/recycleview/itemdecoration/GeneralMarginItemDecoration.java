/*
 * Computes per-item offsets for a RecyclerView so that items get edge margins and inner spacing,
 * and leaves any drawing to others. The flags given at construction select which of spacing, top,
 * bottom, left and right apply, and any unselected or negative value becomes 0. getItemOffsets
 * picks a branch by layout manager type. Linear layouts, and grid or staggered layouts with one
 * span, share applyEdgeOffsets, while grids with several spans split each row's or column's total
 * margin evenly across spans. The grid branch stores each item's offsets in a cache keyed by
 * position and reads back the previous position's entry, so one item's result can depend on
 * whether its predecessor was computed first.
 */
package com.taobao.cun.ui.recycleview.itemdecoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.taobao.cun.util.CunLogger;

/**
 * Description: RecycleViewItem 通用边距装饰器
 * <p>
 * 只负责设置Margin的值，装饰的绘制部分交给Margin空间自己去绘制
 */

public class GeneralMarginItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = GeneralMarginItemDecoration.class.getSimpleName();
    /**
     * The flags are bit values meant to be OR'ed together. For example, FLAG_SPACING | FLAG_LEFT |
     * FLAG_RIGHT equals 1 + 8 + 16 = 25 and enables the spacing and both side margins.
     */
    public static final int FLAG_SPACING = 1;
    public static final int FLAG_TOP = 1 << 1;
    public static final int FLAG_BOTTOM = 1 << 2;
    public static final int FLAG_LEFT = 1 << 3;
    public static final int FLAG_RIGHT = 1 << 4;

    private boolean hasInnerSpacing = false;
    private boolean hasTop = false;
    private boolean hasBottom = false;
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private int innerSpacing = 0;
    /**
     * Half the spacing, rounded down, goes on each side of a gap between neighbours. With an odd
     * spacing of 5, each side gets 2, so two neighbouring linear items end up 4 apart.
     */
    private int halfSpacing = 0;
    private int top = 0;
    private int bottom = 0;
    private int left = 0;
    private int right = 0;

    /**
     * Holds the offsets computed by the grid branch, keyed by adapter position. The entry for
     * position - 1 is read back so the next item can complement the previous item's trailing
     * margin.
     */
    private final SparseArray<ItemMargins> itemMargins = new SparseArray<>();

    /**
     * 默认只要间距的分割线
     */
    public GeneralMarginItemDecoration() {
        // The margin of 0 is passed down, so every offset this instance produces is 0.
        this(FLAG_SPACING);
    }

    public GeneralMarginItemDecoration(int flags) {
        this(flags, 0);
    }

    /**
     * One value is used for the spacing and all four edges, and the flags still decide which of
     * them are kept.
     */
    public GeneralMarginItemDecoration(int flags, int margin) {
        this(flags, margin, margin, margin, margin, margin);
    }

    /**
     * Each flag is tested with its own mask. A value is kept only if its flag is set, and it is
     * clamped to at least 0; for example, flags FLAG_TOP with top = -3 gives top 0.
     */
    public GeneralMarginItemDecoration(int flags, int innerSpacing, int top, int bottom, int left, int right) {
        hasInnerSpacing = ((flags & FLAG_SPACING) == FLAG_SPACING);
        this.innerSpacing = hasInnerSpacing ? Math.max(innerSpacing, 0) : 0;
        halfSpacing = this.innerSpacing / 2;

        hasTop = ((flags & FLAG_TOP) == FLAG_TOP);
        this.top = hasTop ? Math.max(top, 0) : 0;

        hasBottom = ((flags & FLAG_BOTTOM) == FLAG_BOTTOM);
        this.bottom = hasBottom ? Math.max(bottom, 0) : 0;

        hasLeft = ((flags & FLAG_LEFT) == FLAG_LEFT);
        this.left = hasLeft ? Math.max(left, 0) : 0;

        hasRight = ((flags & FLAG_RIGHT) == FLAG_RIGHT);
        this.right = hasRight ? Math.max(right, 0) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Without a layout manager or an adapter there is no count or layout to work from, so the
        // method logs and returns, leaving outRect as the super call set it.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            CunLogger.debug(TAG, "Plz set LayoutManager for RecycleView first!");
            return;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            CunLogger.debug(TAG, "Plz set RecycleViewAdapter for RecycleView first!");
            return;
        }

        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would take the linear branch. Any other layout manager type gets no offsets here.
        if (layoutManager instanceof GridLayoutManager) {
            applyGridOffsets(parent, (GridLayoutManager) layoutManager, adapter, outRect, view);
        } else if (layoutManager instanceof LinearLayoutManager) {
            applyLinearOffsets(parent, (LinearLayoutManager) layoutManager, adapter, outRect, view);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            applyStaggeredOffsets(parent, (StaggeredGridLayoutManager) layoutManager, adapter, outRect, view);
        }
    }

    /**
     * 针对StaggeredGridLayoutManager的边距处理
     * 只处理 spanCount 等于1的情况，逻辑和LinearLayoutManager一样
     */
    private void applyStaggeredOffsets(RecyclerView parent, @NonNull StaggeredGridLayoutManager layoutManager, RecyclerView.Adapter adapter, Rect outRect, View view) {
        final int count = adapter.getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        final int spanCount = layoutManager.getSpanCount();
        // An empty adapter, a view with no adapter position, or a span count below 1 gets no
        // offsets.
        if (count == 0 || position == RecyclerView.NO_POSITION || spanCount < 1) {
            return;
        }
        final boolean isHorizontal = layoutManager.getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
        // With more than one span nothing is set, so multi-column staggered grids receive no
        // margins from this decoration.
        if (spanCount == 1) {
            applyEdgeOffsets(count, position, isHorizontal, outRect);
        }
    }

    /**
     * 针对LinearLayoutManager的边距处理
     * 处理边界部分的边距即可
     */
    private void applyLinearOffsets(RecyclerView parent, @NonNull LinearLayoutManager layoutManager, RecyclerView.Adapter adapter, Rect outRect, View view) {
        final int count = adapter.getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        // An empty adapter or a view with no adapter position is skipped.
        if (count == 0 || position == RecyclerView.NO_POSITION) {
            return;
        }
        final boolean isHorizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        applyEdgeOffsets(count, position, isHorizontal, outRect);
    }

    /**
     * 针对GridLayoutManager的边距处理
     * spanCount 等于1的时候和LinearLayoutManager的逻辑一样
     */
    private void applyGridOffsets(RecyclerView parent, @NonNull GridLayoutManager layoutManager, RecyclerView.Adapter adapter, Rect outRect, View view) {
        final int count = adapter.getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        final int spanCount = layoutManager.getSpanCount();
        if (count == 0 || position == RecyclerView.NO_POSITION || spanCount < 1) {
            return;
        }
        final boolean isHorizontal = layoutManager.getOrientation() == GridLayoutManager.HORIZONTAL;
        // A single span is just a list, so the shared edge logic applies.
        if (spanCount == 1) {
            applyEdgeOffsets(count, position, isHorizontal, outRect);
            return;
        }

        // 两端边界边距加上中间的分割间距，均分到每个 span 上的边距总和
        int marginPerSpan;
        if (isHorizontal) {
            // In the horizontal case, top and bottom play the role that left and right play in the
            // vertical example. Vertical example: spanCount 3, innerSpacing 10 and left = right =
            // 12 give (20 + 24) / 3 = 14 with integer division, the cross-axis room each span
            // gives up.
            marginPerSpan = (innerSpacing * (spanCount - 1) + top + bottom) / spanCount;
            // 边界边距不能超过均分后的边距，否则不设置
            if (marginPerSpan < top || marginPerSpan < bottom) {
                CunLogger.debug(TAG, "Plz reset topborder-margin or bottomborder-margin!");
                // Outer margins larger than the per-span share cannot be balanced, so no offsets
                // are applied to this item.
                return;
            }
        } else {
            marginPerSpan = (innerSpacing * (spanCount - 1) + left + right) / spanCount;
            if (marginPerSpan < left || marginPerSpan < right) {
                CunLogger.debug(TAG, "Plz reset leftborder-margin or rightborder-margin!");
                return;
            }
        }

        // The span index is passed to the boundary helpers as itemIndex, but each boundary test is
        // computed from position and spanCount.
        final int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);

        // 优先使用上一个Item的Margin信息为基础
        ItemMargins lastItemMargins = itemMargins.get(position - 1);
        int currentLeft = 0, currentRight = 0, currentTop = 0, currentBottom = 0;
        if (isHorizontal) {
            currentLeft = isFirstLine(count, position, spanCount, column, true) ? left : halfSpacing;
            currentRight = isLastLine(count, position, spanCount, column, true) ? right : halfSpacing;
            if (isStartOfLine(count, position, spanCount, column, true)) {
                currentTop = top;
            } else {
                // When the previous item is cached, this leading margin is innerSpacing minus that
                // item's trailing margin, so the two add up to exactly innerSpacing. Otherwise
                // halfSpacing is used.
                currentTop = (lastItemMargins != null) ?
                        (innerSpacing - ItemMargins.getBottom(lastItemMargins))
                        : halfSpacing;
            }
            currentBottom = isEndOfLine(count, position, spanCount, column, true) ? bottom : (marginPerSpan - currentTop);
        } else {
            currentTop = isStartOfLine(count, position, spanCount, column, false) ? top : halfSpacing;
            currentBottom = isEndOfLine(count, position, spanCount, column, false) ? bottom : halfSpacing;
            if (isFirstLine(count, position, spanCount, column, false)) {
                currentLeft = left;
            } else {
                // Trace with the example above: position 0 gets left 12 and right 14 - 12 = 2;
                // position 1 gets left 10 - 2 = 8 and right 14 - 8 = 6; position 2, the last
                // column, gets left 10 - 6 = 4 and right 12. Both gaps are then 10.
                currentLeft = (lastItemMargins != null) ?
                        (innerSpacing - ItemMargins.getRight(lastItemMargins))
                        : halfSpacing;
            }
            currentRight = isLastLine(count, position, spanCount, column, false) ? right : (marginPerSpan - currentLeft);
        }
        ItemMargins itemMargins = new ItemMargins(currentLeft, currentTop, currentRight, currentBottom);
        // The entry is stored before outRect is set, so the next position can read it.
        this.itemMargins.put(position, itemMargins);
        outRect.set(currentLeft, currentTop, currentRight, currentBottom);
    }

    /**
     * 判断当前的 item 是否处于顶部边界（第一行）
     *
     * @param itemCount 总数
     * @param position  当前位置
     * @param spanCount 最大排列数
     * @param itemIndex 当前位置的 spanIndex
     * @param isHorizontal 是否是水平排列
     */
    private boolean isStartOfLine(int itemCount, int position, int spanCount, int itemIndex, boolean isHorizontal) {
        if (isHorizontal) {
            // 水平方向排列的 Grid 的前置边界就是第一行
            return (position % spanCount == 0);
        } else {
            // Items fill rows of spanCount left to right, so the first spanCount positions form
            // the top row.
            return (position < spanCount);
        }
    }
    /**
     * 判断当前的 item 是否处于底部边界（最后一行）
     *
     * @param itemCount 总数
     * @param position  当前位置
     * @param spanCount 最大排列数
     * @param itemIndex 当前位置的 spanIndex
     * @param isHorizontal 是否是水平排列
     */
    private boolean isEndOfLine(int itemCount, int position, int spanCount, int itemIndex, boolean isHorizontal) {
        if (isHorizontal) {
            // Each column holds spanCount items, so positions 2, 5, 8 and so on close a column
            // when spanCount is 3.
            return (position + 1) % spanCount == 0;
        } else {
            // rowOfEndItem is the first position of the last row. For itemCount 7 and spanCount 3
            // it is 7 - 1 = 6; for itemCount 6 it is 6 - 3 = 3, so positions 3 to 5 form the
            // bottom row.
            int rowOfEndItem = itemCount % spanCount == 0 ? itemCount - spanCount : (itemCount - itemCount % spanCount);
            return (position >= rowOfEndItem);
        }
    }
    /**
     * 判断当前的 item 是否处于左侧边界（第一列）
     *
     * @param itemCount 总数
     * @param position  当前位置
     * @param spanCount 最大排列数
     * @param itemIndex 当前位置的 spanIndex
     * @param isHorizontal 是否是水平排列
     */
    private boolean isFirstLine(int itemCount, int position, int spanCount, int itemIndex, boolean isHorizontal) {
        if (isHorizontal) {
            // 水平方向排列的 Grid 的前置边界就是第一列
            return position < spanCount;
        } else {
            // Positions 0, spanCount, 2 * spanCount and so on start each row, so they sit in the
            // first column.
            return position % spanCount == 0;
        }
    }
    /**
     * 判断当前的 item 是否处于右侧边界（最后一列）
     *
     * @param itemCount 总数
     * @param position  当前位置
     * @param spanCount 最大排列数
     * @param itemIndex 当前位置的 spanIndex
     * @param isHorizontal 是否是水平排列
     */
    private boolean isLastLine(int itemCount, int position, int spanCount, int itemIndex, boolean isHorizontal) {
        if (isHorizontal) {
            // 水平方向排列的 Grid 的后置边界就是最后一列
            int rowOfEndItem = itemCount % spanCount == 0 ? itemCount - spanCount : (itemCount - itemCount % spanCount);
            return (position >= rowOfEndItem);
        } else {
            // Every spanCount-th item ends a row, so it sits in the last column.
            return (position + 1) % spanCount == 0;
        }
    }

    /**
     * 处理边界上的Margin信息
     */
    private void applyEdgeOffsets(int count, int position, boolean isHorizontal, Rect outRect) {
        // A single item touches every edge, so it gets all four edge margins.
        if (count == 1) {
            outRect.set(left, top, right, bottom);
        } else if (position == 0) {
            if (isHorizontal) {
                // Along the horizontal axis the first item leaves half the spacing on its right,
                // and later items add half the spacing on their left.
                outRect.set(left, top, halfSpacing, bottom);
            } else {
                // The first vertical item keeps the top edge margin and leaves half the spacing
                // below it.
                outRect.set(left, top, right, halfSpacing);
            }
        } else if (position == count - 1) {
            if (isHorizontal) {
                // The last item takes half the spacing on its leading side and the edge margin on
                // its trailing side.
                outRect.set(halfSpacing, top, right, bottom);
            } else {
                outRect.set(left, halfSpacing, right, bottom);
            }
        } else {
            if (isHorizontal) {
                // Middle items split the spacing on both sides along the axis, and the cross axis
                // always keeps the full edge margins.
                outRect.set(halfSpacing, top, halfSpacing, bottom);
            } else {
                outRect.set(left, halfSpacing, right, halfSpacing);
            }
        }
    }

    /**
     * Item 上下左右Margin信息
     */
    public static class ItemMargins {
        // 左边距
        private final int left;
        // 顶部边距
        private final int top;
        // 右边边距
        private final int right;
        // 下边边距
        private final int bottom;

        /**
         * The constructor is private, so only code inside this class creates these cached values.
         */
        private ItemMargins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Static accessors used by the grid branch to read the previous item's trailing margin.
         */
        public static int getBottom(ItemMargins margins) {
            return margins.bottom;
        }

        public static int getRight(ItemMargins margins) {
            return margins.right;
        }
    }

    /**
     * Returns the span group of a position, which is the row in a vertical grid. As a side effect,
     * it turns on span index caching in the lookup.
     */
    private int resolveSpanGroup(RecyclerView.Recycler recycler, RecyclerView.State state, int adapterPosition, GridLayoutManager layoutManager, int spanCount) {

        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        spanSizeLookup.setSpanIndexCacheEnabled(true);

        // Outside pre-layout, the adapter position is already valid for the lookup.
        if (!state.isPreLayout()) {
            return spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount);
        }

        // During pre-layout, the position is converted through the recycler before the span group
        // is looked up.
        final int adapterPositionInPreLayout = recycler.convertPreLayoutPositionToPostLayout(
                adapterPosition);

        // If the conversion fails, the method logs a warning and falls back to group 0.
        if (adapterPositionInPreLayout == RecyclerView.NO_POSITION) {
            Log.w(TAG, "Cannot find span size for pre layout position. " + adapterPosition);
            return 0;
        }

        return spanSizeLookup.getSpanGroupIndex(adapterPositionInPreLayout, spanCount);
    }
}
