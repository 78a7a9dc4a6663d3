/*
 * Process-wide singleton, built lazily by its holder class, that throttles repeat clicks per view
 * ID using a SparseArray of last click times; nothing is locked, hence the main-thread use.
 */
package unnamed;

import android.support.annotation.MainThread;
import android.util.SparseArray;
import android.view.View;

public final class ClickDebouncer {

    public static ClickDebouncer getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        private static final ClickDebouncer INSTANCE = new ClickDebouncer();

        private Holder() {
        }

        public static ClickDebouncer getInstance() {
            return INSTANCE;
        }
    }

    private final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private static final int DEBOUNCE_MS = 500;

    private ClickDebouncer() {
    }

    @MainThread
    public boolean isAllowed(View view) {
        int viewId = view.getId();
        // Views without an ID are always allowed and never recorded.
        if (viewId == View.NO_ID) {
            return true;
        }
        return isAllowed(viewId);
    }

    @MainThread
    public boolean isAllowed(int viewId) {
        Long lastClickTime = this.lastClickTimes.get(viewId);

        long currentTime = System.currentTimeMillis();
        if (lastClickTime == null) {
            this.lastClickTimes.put(viewId, currentTime);
            return true;
        }

        // The time is saved even when a click is rejected, so steady tapping stays blocked: clicks
        // at 0, 400 and 800 ms give true, false, false, because each gap of 400 is not above 500.
        this.lastClickTimes.put(viewId, currentTime);
        return currentTime - lastClickTime > DEBOUNCE_MS;
    }

    public void reset() {

        this.lastClickTimes.clear();
    }
}
