/*
 * Ties a route callback to the Activity that the route starts, using a lifecycle listener on the
 * Application. A launcher registers a key and callback, then puts the key on the Intent as an
 * extra; at the next Activity creation every pending key is checked against that Activity's
 * Intent. Matches are held per Activity and reported with its Intent when it is destroyed, while
 * non-matches are reported at once with code 2.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendingRouteManager implements Application.ActivityLifecycleCallbacks {

    private static PendingRouteManager instance;
    private List<PendingRoute> pendingRoutes = new ArrayList<PendingRoute>();
    private HashMap<Activity, PendingRoute> activityRoutes = new HashMap<Activity, PendingRoute>();
    /**
     * Stays false when init got a null Application, so addPendingRoute then drops every request.
     */
    private boolean enabled;

    private PendingRouteManager(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
            enabled = true;
        }
    }

    /**
     * Must run before getInstance is used; each call builds a new manager and registers another
     * set of callbacks.
     */
    public static void init(Application application) {
        instance = new PendingRouteManager(application);
    }

    public static PendingRouteManager getInstance() {
        return instance;
    }

    public void addPendingRoute(String key, RouteCallback callback) {
        if (!enabled) {
            return;
        }
        if (key == null || key.isEmpty() || callback == null) return;
        pendingRoutes.add(new PendingRoute(key, callback));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            // 更新pending->activity绑定关系
            for (PendingRoute route : pendingRoutes) {
                String command = intent.getStringExtra(route.key);
                if (command != null) {//判断当前Activity是否和这个PendingRoute匹配，若匹配则加入关系。
                    // A route already bound to some Activity is not bound again.
                    if (!activityRoutes.containsValue(route)) {
                        activityRoutes.put(activity, route);
                    }
                } else {//若当前Activity不含该pendingRoute
                    route.notifyNotMatched();
                }
            }
        } else {
            for (PendingRoute route : pendingRoutes) {
                route.notifyNotMatched();
            }
        }
        // Every pending route is settled by the first Activity created after it was added, matched
        // or not.
        pendingRoutes.clear();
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

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the entry reports each bound route once, with code 0 and the Activity's Intent.
        PendingRoute route = activityRoutes.remove(activity);
        if (route != null) {
            route.notifyMatched(activity.getIntent());
        }
    }


    public static class PendingRoute {
        public String key;
        public RouteCallback callback;

        public PendingRoute(String key, RouteCallback callback) {
            this.key = key;
            this.callback = callback;
        }

        public void notifyNotMatched() {
            callback.onRouteResult(2, null);
        }

        public void notifyMatched(Intent intent) {
            callback.onRouteResult(0, intent);
        }
    }
}
