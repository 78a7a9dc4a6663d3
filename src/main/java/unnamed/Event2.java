package unnamed;

import android.app.Activity;

/**
 * The screen an ActivityTracker attaches to: its host activity and the state kept for it.
 */
public class Event2 {
    public Activity host;
    public Object state;

    public void attach(Activity activity) {
        host = activity;
        state = activity.getClass().getName();
    }

    public void release() {
        host = null;
        state = null;
    }
}
