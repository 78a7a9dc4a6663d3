// Stands in for the support library's GridLayoutManager (android.support.v7.widget): RecyclerView lines its
// items up in rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private final SpanSizeLookup spanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /** How many spans each item takes, and from that the span and row each item falls in. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        /** The indexes are counted each time here, so caching changes nothing. */
        public void setSpanIndexCacheEnabled(boolean cacheSpanIndices) {
        }

        public int getSpanIndex(int position, int spanCount) {
            int positionSpanSize = getSpanSize(position);
            if (positionSpanSize == spanCount) {
                return 0;
            }
            int span = 0;
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                span += size;
                if (span == spanCount) {
                    span = 0;
                } else if (span > spanCount) {
                    span = size;
                }
            }
            return span + positionSpanSize <= spanCount ? span : 0;
        }

        public int getSpanGroupIndex(int position, int spanCount) {
            int span = 0;
            int group = 0;
            int positionSpanSize = getSpanSize(position);
            for (int i = 0; i < position; i++) {
                int size = getSpanSize(i);
                span += size;
                if (span == spanCount) {
                    span = 0;
                    group++;
                } else if (span > spanCount) {
                    span = size;
                    group++;
                }
            }
            return span + positionSpanSize > spanCount ? group + 1 : group;
        }
    }

    /** Every item takes one span. */
    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
