package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * Follows the activity in front and keeps the context params it was opened with, so code without an
 * Activity at hand reads the params of the current page.
 */
public class GlobalParams implements Application.ActivityLifecycleCallbacks {
    private static final GlobalParams INSTANCE = new GlobalParams();

    /**
     * Volatile: written on resume on the main thread, read from any thread.
     */
    private volatile JSONObject params;

    public static GlobalParams getInstance() {
        return INSTANCE;
    }

    /**
     * Null until an activity has resumed with this registered as lifecycle callbacks.
     */
    public JSONObject getParams() {
        return params;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        // Every resume replaces params, so it follows the last resumed screen; the key is null
        // when the intent has no extras or no "__contextKey".
        params = ContextParams.getParams(extras == null ? null : extras.getString("__contextKey"));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    }
}
