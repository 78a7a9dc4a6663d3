/*
 * Carries one activity-stopped event and, when run, calls onActivityStopped with the stored
 * activity on each callback in the dispatcher's callbacks list, in list order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

class ActivityStoppedTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Activity activity;

    ActivityStoppedTask(LifecycleDispatcher dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivityStopped(activity);
        }
    }
}
