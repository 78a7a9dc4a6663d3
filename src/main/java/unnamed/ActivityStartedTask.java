/*
 * Carries one activity-started event and, when run, calls onActivityStarted with the stored
 * activity on each callback in the dispatcher's callbacks list, in list order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

class ActivityStartedTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Activity activity;

    ActivityStartedTask(LifecycleDispatcher dispatcher, Activity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivityStarted(activity);
        }
    }
}
