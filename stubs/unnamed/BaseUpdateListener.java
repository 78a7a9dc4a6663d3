// Stand-in for the update SDK's base of its update listeners: tells a listener when the app comes to the
// foreground or goes to the background (counted over the running app's started activities).
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

public abstract class BaseUpdateListener {
    private int started;

    protected BaseUpdateListener() {
        Application application = android.app.ActivityThread.currentApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    onForeground();
                }
            }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) {
                if (started > 0 && --started == 0) {
                    onBackground();
                }
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public boolean a(JSONObject data, boolean background, String source) {
        return false;
    }

    public void onForeground() {
    }

    public void onBackground() {
    }
}
