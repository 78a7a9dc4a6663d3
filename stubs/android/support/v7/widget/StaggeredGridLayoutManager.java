// Stands in for the support library's StaggeredGridLayoutManager (android.support.v7.widget): keeps its span
// count and orientation for the code that asks them.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }

    /** For each span, the first laid-out item in it (items go round the spans in turn), or -1. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        int[] positions = into != null && into.length >= spanCount ? into : new int[spanCount];
        for (int span = 0; span < spanCount; span++) {
            positions[span] = span < getLaidOutCount() ? span : RecyclerView.NO_POSITION;
        }
        return positions;
    }

    /** For each span, the last laid-out item in it, or -1. */
    public int[] findLastVisibleItemPositions(int[] into) {
        int[] positions = into != null && into.length >= spanCount ? into : new int[spanCount];
        int count = getLaidOutCount();
        for (int span = 0; span < spanCount; span++) {
            positions[span] = span < count ? span + (count - 1 - span) / spanCount * spanCount : RecyclerView.NO_POSITION;
        }
        return positions;
    }

    /** Every laid-out item is wholly shown here. */
    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return findFirstVisibleItemPositions(into);
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return findLastVisibleItemPositions(into);
    }
}
