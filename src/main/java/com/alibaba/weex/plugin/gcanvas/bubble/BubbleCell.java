/*
 * Holds one grid slot: its row and column, its bounds (x, y, width, height) and links to its four
 * neighbours, which bubbles follow to find where to move. Cells order by column first, then by
 * row.
 */
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.annotation.NonNull;

/**
 * Cell object. Each cell stores its grid position, bounds and neighbours. When the bubbles
 * inside the container move, they exchange their cells.
 */

public class BubbleCell implements Comparable {
    private static final String TAG = "j";

    int row;
    int column;

    boolean selected;

    float x, y, width, height;
    /**
     * A neighbour link stays null at the grid edge, and BubbleItem treats a null left or right as
     * nowhere to move.
     */
    BubbleCell left, right, top, bottom;
    @SuppressWarnings("WeakerAccess")
    static float offsetX;
    @SuppressWarnings("WeakerAccess")
    static float offsetY;

    /**
     * The array is read as x, y, width, height. Null or any other length leaves all four bounds at
     * zero.
     */
    public BubbleCell(float[] rect) {
        if (rect != null && rect.length == 4) {
            this.x = rect[0];
            this.y = rect[1];
            this.width = rect[2];
            this.height = rect[3];
        }
    }

    void setRight(BubbleCell cell) {
        right = cell;
    }

    BubbleCell getLeft() {
        return left;
    }

    BubbleCell getRight() {
        return right;
    }

    void setLeft(BubbleCell cell) {
        left = cell;
    }

    void setTop(BubbleCell cell) {
        top = cell;
    }

    void setBottom(BubbleCell cell) {
        bottom = cell;
    }

    /**
     * Debug description: [row,column], bounds and which neighbours are linked.
     */
    @Override
    public String toString() {
        return "{[" + row + "," + column + "]" + "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", mLeft=" + (left != null) +
                ", mRight=" + (right != null) +
                ", mTop=" + (top != null) +
                ", mBottom=" + (bottom != null) +
                '}';
    }

    /**
     * Column decides first and row only breaks ties. Cell [2,0] sorts before [0,1] because cv is
     * -1 and the row is never checked. Equal row and column give zero.
     */
    public int compareOrder(@NonNull BubbleCell another) {
        int rv = row - another.row, cv = column - another.column;
        if (cv > 0) {
            return 1;
        }

        if (cv < 0) {
            return -1;
        }

        if (rv > 0) {
            return 1;
        }

        if (rv < 0) {
            return -1;
        }

        return 0;
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((BubbleCell) o);
    }
}
