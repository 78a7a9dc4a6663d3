/*
 * Hands newly created activities to one TrackedActivity through the application lifecycle
 * callbacks, and calls its release when an activity stops after two attachments have been counted.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private short activityCount = 0;
    private TrackedActivity lifecycleListener = null;

    public ActivityTracker(TrackedActivity lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Attaches only when the listener has no host yet and fewer than two attachments have
        // happened, so the counter stops at 2; a null listener turns tracking off.
        if (activityCount < 2 && null != lifecycleListener && null == lifecycleListener.host) {
            lifecycleListener.attach(activity);
            activityCount++;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Once the count has reached 2, a stop of any activity triggers release, but only while
        // the listener's state is non-null.
        if (activityCount == 2 && null != lifecycleListener && null != lifecycleListener.state) {
            lifecycleListener.release();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
