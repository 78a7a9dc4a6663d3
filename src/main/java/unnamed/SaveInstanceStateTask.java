/*
 * Carries one save-instance-state event and, when run, passes the activity and the outgoing bundle
 * to onActivitySaveInstanceState on each callback in the dispatcher's list, in order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class SaveInstanceStateTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Activity activity;
    final Bundle savedState;

    SaveInstanceStateTask(LifecycleDispatcher dispatcher, Activity activity, Bundle savedState) {
        this.dispatcher = dispatcher;
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        for (Application.ActivityLifecycleCallbacks callback : dispatcher.callbacks) {
            callback.onActivitySaveInstanceState(activity, savedState);
        }
    }
}
