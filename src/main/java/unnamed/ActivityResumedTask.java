/*
 * Carries one activity-resumed event and, when run, calls onActivityResumed with the stored
 * activity on each callback in the dispatcher's callbacks list, in list order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

class ActivityResumedTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Activity activity;

    ActivityResumedTask(LifecycleDispatcher dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivityResumed(activity);
        }
    }
}
