/*
 * Keeps a count of activities that are started but not yet stopped and acts on its edges: going
 * from 0 to 1 tells SessionMonitor and ForegroundJobs the app is in the foreground. Falling back
 * to 0 tells only SessionMonitor that it is in the background.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 这个Track监控所有Activity的生命周期，一旦track到第一个OnStart，就
 * 通知Session进入前台，而如果最后一个OnStop完了，就通知Session进入后台状态。
 *
 * count是通过标记Started/Stopped的次数来判断是否在后台的。
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleTracker instance;
    private int activeCount = 0;

    public static void register(Application application) {

        if (application == null) {
            return;
        }

        // Only the first non-null application registers; later calls keep the existing tracker, so
        // no callback is added twice.
        if (instance != null) {
            return;
        }

        instance = new ActivityLifecycleTracker();
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount += 1;

        if (1 == activeCount) {
            SessionMonitor.getInstance().onForeground();
            ForegroundJobs.getInstance().onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount -= 1;

        // Example: two activities are started, one stops (count 1), then the other stops (count
        // 0), and only that second stop signals the background.
        if (0 == activeCount) {
            SessionMonitor.getInstance().onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
