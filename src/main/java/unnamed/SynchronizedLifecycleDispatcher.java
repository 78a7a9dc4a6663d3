/*
 * Relays activity lifecycle callbacks to its registered callbacks synchronously, on the thread
 * that delivers each event. Every dispatch loop and every add or remove holds the monitor of the
 * callbacks list. A registration from another thread therefore waits until a running dispatch
 * finishes, and two dispatches never interleave.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class SynchronizedLifecycleDispatcher implements Application.ActivityLifecycleCallbacks, Registrar {

    /**
     * Copy-on-write list: each iteration sees a fixed snapshot, so adding or removing while a loop
     * runs cannot throw ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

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
        // A callback that calls add or remove from here gets the lock again, because it is
        // reentrant. The loop walks the list as it was when the event came, so the change
        // applies from the next event.
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Callbacks run in registration order while the lock is held. An exception from one ends
        // the loop, so later callbacks miss this event.
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The bundle is passed straight through, so callbacks write into it before this method
        // returns to its caller.
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (callbacks) {
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
    }

    /**
     * Null throws IllegalArgumentException before locking. The contains check and the add run
     * under the same lock, so a callback is stored at most once even with concurrent calls.
     */
    public void add(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    /**
     * Removal takes the lock too, so it never lands partway through another thread's dispatch.
     * Removing an unregistered callback does nothing.
     */
    public void remove(Application.ActivityLifecycleCallbacks callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}
