/*
 * When run, drops the callback from the dispatcher's callbacks list. An absent callback leaves the
 * list unchanged, and only the first equal entry is removed.
 */
package unnamed;

import android.app.Application;

class RemoveCallbackTask implements Runnable {
    final LifecycleDispatcher dispatcher;
    final Application.ActivityLifecycleCallbacks callback;

    RemoveCallbackTask(LifecycleDispatcher dispatcher, Application.ActivityLifecycleCallbacks callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void run() {
        dispatcher.callbacks.remove(callback);
    }
}
