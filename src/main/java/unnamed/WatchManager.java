/*
 * Keeps one lazily created WatchManager that stores WatchListener callbacks. getInstance checks
 * without a lock and falls back to the synchronized createInstance, which checks again before it
 * constructs. addListener appends to the same list that getListeners hands out, and isEnabled
 * ignores its arguments and returns true.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WatchManager {
    private static WatchManager instance = null;

    private List<WatchListener> listeners = new ArrayList();

    private synchronized static WatchManager createInstance() {
        // Checking again inside the lock stops two racing first callers from each building an
        // instance.
        if (instance == null) {
            instance = new WatchManager();
        }
        return instance;
    }

    public static WatchManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public List<WatchListener> getListeners() {
        return listeners;
    }

    public void addListener(WatchListener listener) {
        // Exceptions from the append are logged under WatchConfig.TAG rather than thrown to the
        // caller.
        try {
            if (listeners != null) {
                listeners.add(listener);
            }
        } catch (Exception e) {
            Log.e(WatchConfig.TAG, "set my watch listener err", e);
        }
    }

    public boolean isEnabled(Context context, String noWatchSwitchKey, Boolean defaultOpen) {
        boolean result = true;

        return result;
    }

}
