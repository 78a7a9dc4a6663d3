/*
 * Forwards each activity lifecycle step to the AppLifecycleListener service and page events to
 * TraceApi, while keeping ActivityStack and a process-wide foreground flag in step.
 * RuntimeConfig.init registers one instance for both activity and component callbacks. Every
 * activity callback first asks shouldSkip, so a filtered activity never reaches the stack or the
 * services.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.taobao.cun.bundle.foundation.appeventcenter.AppLifecycleListener;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.CunLogger;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks,
ComponentCallbacks2{
    private static final String TAG = "cgc";
    /**
     * Becomes true on the first resume while it is false, and is reset only when a stop finds the
     * app in background, so onForeground and onBackground each fire once per transition.
     */
    public static boolean appForeground = false;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(shouldSkip(activity)){
            return;
        }
        // Pushed first, so the stack already holds the activity when the services are called.
        ActivityStack.push(activity);

        CunLogger.debug(TAG, activity.getClass().getSimpleName() + "onCreate");
        BundlePlatform.getService(AppLifecycleListener.class).onActivityCreated(activity, savedInstanceState);
        BundlePlatform.getService(TraceApi.class).resumePage(activity);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(shouldSkip(activity)){
            return;
        }
        BundlePlatform.getService(AppLifecycleListener.class).onActivityStarted(activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(shouldSkip(activity)){
            return;
        }


        // Example: resuming A after launch fires onForeground once; resuming B while A is still
        // foreground fires nothing, because the flag is already true.
        if (!appForeground) {
            appForeground = true;
            BundlePlatform.getService(AppLifecycleListener.class).onForeground();
        }
        BundlePlatform.getService(TraceApi.class).enterPage(activity);
        BundlePlatform.getService(AppLifecycleListener.class).onActivityResumed(activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(shouldSkip(activity)){
            return;
        }
        BundlePlatform.getService(TraceApi.class).leavePage(activity);
        BundlePlatform.getService(AppLifecycleListener.class).onActivityPaused(activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(shouldSkip(activity)){
            return;
        }
        // The background check runs before the stop callback, so onBackground is delivered ahead
        // of onActivityStopped for the same activity.
        if (ActivityStack.isAppInBackground((Context) activity)) {
            appForeground = false;
            BundlePlatform.getService(AppLifecycleListener.class).onBackground();
        }
        BundlePlatform.getService(AppLifecycleListener.class).onActivityStopped(activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if(shouldSkip(activity)){
            return;
        }
        BundlePlatform.getService(AppLifecycleListener.class).onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(shouldSkip(activity)){
            return;
        }
        // Removed first, so the stack no longer holds the activity when the services are called.
        ActivityStack.remove(activity);

        CunLogger.debug(TAG, activity.getClass().getSimpleName() + "onDestroy");
        BundlePlatform.getService(TraceApi.class).pausePage(activity);
        BundlePlatform.getService(AppLifecycleListener.class).onActivityDestroyed(activity, null);
    }



    private boolean shouldSkip(Activity activity){
        // Filtering applies only while RuntimeConfig's log switch is on; then activities whose
        // class name lacks the package prefix are ignored. With the switch off, or for a null
        // activity, nothing is skipped.
        if(RuntimeConfig.isDebugEnabled() && activity != null && !activity.getClass().getName().startsWith("com.taobao.cun")){
            return true;
        }
        return false;
    }

    /**
     * The component callbacks are registered but do nothing; configuration and memory events are
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
