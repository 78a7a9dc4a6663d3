// Stands in for the support library's LinearLayoutManager (android.support.v7.widget): keeps the orientation
// RecyclerView lines its items up in and tells which items are laid out.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /** The items stand in order; reversed layouts are not made here. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Items all stand laid out, so there is nothing to scroll to. */
    public void scrollToPositionWithOffset(int position, int offset) {
    }

    public int getOrientation() {
        return orientation;
    }

    /** Every item is laid out, so the first laid-out one is 0 (-1 when there is none). */
    public int findFirstVisibleItemPosition() {
        return getLaidOutCount() > 0 ? 0 : -1;
    }

    public int findLastVisibleItemPosition() {
        return getLaidOutCount() - 1;
    }

    /** Every laid-out item is wholly shown here. */
    public int findFirstCompletelyVisibleItemPosition() {
        return findFirstVisibleItemPosition();
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findLastVisibleItemPosition();
    }
}
