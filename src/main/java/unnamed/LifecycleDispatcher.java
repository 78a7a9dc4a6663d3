/*
 * Receives activity lifecycle callbacks and relays each one to its registered callbacks
 * asynchronously. Every event becomes a task object posted to TaskExecutor, and that task later
 * loops over the callbacks list. Registration is deferred the same way through add and remove
 * tasks, so the list is read and changed only inside tasks handed to that executor.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks, Registrar {

    /**
     * The list is not synchronized; the posted tasks reach it through this package-private field.
     */
    final ArrayList<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    // Registrar.add registers here, Registrar.remove unregisters.
    @Override
    public void add(Object callback) {
        add((Application.ActivityLifecycleCallbacks) callback);
    }

    @Override
    public void remove(Object callback) {
        remove((Application.ActivityLifecycleCallbacks) callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(new ActivityCreatedTask(this, activity, savedInstanceState));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(new ActivityStartedTask(this, activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(new ActivityResumedTask(this, activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(new ActivityPausedTask(this, activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(new ActivityStoppedTask(this, activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        post(new SaveInstanceStateTask(this, activity, outState));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(new ActivityDestroyedTask(this, activity));
    }

    /**
     * Null is rejected right away. Otherwise the change happens only when the posted task runs, so
     * the callback may not be registered yet when add returns.
     */
    public void add(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        post(new AddCallbackTask(this, callback));
    }

    public void remove(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveCallbackTask(this, callback));
    }

    private void post(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
