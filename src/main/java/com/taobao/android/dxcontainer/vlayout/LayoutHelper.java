package com.taobao.android.dxcontainer.vlayout;

import android.util.Range;

/**
 * Lays out a run of adapter positions; its range runs from the first position it covers to the
 * last (inclusive).
 */
public class LayoutHelper {
    private int start;
    private int itemCount;
    private int marginTop;
    private int paddingTop;

    public Range<Integer> getRange() {
        // Range needs lower <= upper, so the max keeps an empty run valid: count 0 from start 0
        // gives [0, 0], count 5 gives [0, 4].
        return new Range<>(start, Math.max(start, start + itemCount - 1));
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** Space above the run, outside it. */
    public int getMarginTop() {
        return marginTop;
    }

    /** Space above the run, inside it. */
    public int getPaddingTop() {
        return paddingTop;
    }
}
