// Stands in for the support library's DiffUtil (android.support.v7.util): compares the old and new lists
// through the callback; when they differ, the adapter is told its data changed.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

public class DiffUtil {

    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        int oldSize = callback.getOldListSize();
        boolean same = oldSize == callback.getNewListSize();
        for (int i = 0; same && i < oldSize; i++) {
            same = callback.areItemsTheSame(i, i) && callback.areContentsTheSame(i, i);
        }
        return new DiffResult(!same);
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static class DiffResult {
        private final boolean changed;

        DiffResult(boolean changed) {
            this.changed = changed;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
