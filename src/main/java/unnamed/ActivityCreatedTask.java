/*
 * Carries one activity-created event and, when run, passes the stored activity and its saved-state
 * bundle to every callback in the dispatcher's callbacks list, in list order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityCreatedTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Activity activity;
    final Bundle savedState;

    ActivityCreatedTask(LifecycleDispatcher dispatcher, Activity activity, Bundle savedState) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivityCreated(activity, savedState);
        }
    }
}
