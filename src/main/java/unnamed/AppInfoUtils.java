/*
 * Reads the app's display label and an optional ttid string from its own package resources. It
 * also provides an executor that runs jobs on AsyncTask worker threads, either at once or after a
 * sleep.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.Log;

/**
 * 读取AndoridManifest信息
 */
public class AppInfoUtils {

    public static String getAppName(Context ctx) {
        ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        String appname = (String) applicationInfo.nonLocalizedLabel;
        // A literal label from the manifest is returned as is; the label resource is looked up
        // only when that literal is absent.
        if (appname != null) {
            return appname;
        }
        int iconRes = applicationInfo.labelRes;
        return ctx.getString(iconRes);
    }

    public static String getTtid(Context ctx) {
        Resources resources = ctx.getResources();
        String pkgName = ctx.getPackageName();
        // getIdentifier looks the string up by name in this package and returns 0 when no such
        // resource exists.
        int ttidId = resources.getIdentifier("ttid", "string", pkgName);
        if (ttidId <= 0) {
            Log.w("Update", "can not find valid ttid");
            // A missing ttid yields an empty string, never null.
            return "";
        } else {
            return ctx.getString(ttidId);
        }

    }

    public static class AsyncTaskExecutor implements DelayableTaskExecutor {
        @Override
        public void execute(Runnable job) {
            // Each job gets a fresh task, since an AsyncTask instance can be executed only once.
            new BackgroundTask(this, job).execute();

        }

        @Override
        public void executeDelayed(Runnable job, int delayMillis) {
            // On API 11 and later, AsyncTask.execute uses one shared serial executor, so later
            // execute calls wait while this task sleeps.
            new DelayedTask(this, delayMillis, job).execute();
        }
    }

}
