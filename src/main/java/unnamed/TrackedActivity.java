package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The screen an ActivityTracker attaches to, held weakly, and the state kept for it (its class name).
 */
public class TrackedActivity {
    /**
     * Held weakly, so this object doesn't keep a finished activity in memory.
     */
    public WeakReference<Activity> host;
    public Object state;

    public void attach(Activity activity) {
        host = new WeakReference<Activity>(activity);
        // Only the class name is kept as state, not a reference to the activity.
        state = activity.getClass().getName();
    }

    public void release() {
        host = null;
        state = null;
    }
}
