/*
 * When run, adds the stored callback to the dispatcher's callbacks list unless the list already
 * contains it, so repeated adds leave a single entry.
 */
package unnamed;

import android.app.Application;

class AddCallbackTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Application.ActivityLifecycleCallbacks callback;

    AddCallbackTask(LifecycleDispatcher dispatcher, Application.ActivityLifecycleCallbacks callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!dispatcher.callbacks.contains(callback)) {
            dispatcher.callbacks.add(callback);
        }
    }
}
