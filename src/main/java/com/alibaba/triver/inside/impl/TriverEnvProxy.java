/*
 * Supplies the kernel with host environment data: the Application, the top activity, a process
 * index, resources, and values read from IEnvProxy. The Application comes from the static field
 * set by init. If init was not called, it is read from ActivityThread by reflection and cached in
 * that static field for every instance. The constructor needs the Application at once, to register
 * an activity lifecycle tracker that receives this instance.
 */
package com.alibaba.triver.inside.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.MediaFileUtils;

/**
 * Triver Environment.
 */
public class TriverEnvProxy implements RVEnvironmentService {

    private static final String logTag = "TriverEnvProxy";
    private static Application sApplication;
    /**
     * Package-visible and not written in this class; getTopActivity wraps whatever it currently
     * holds, which may be null.
     */
    Activity topActivity;
    int activeCount = 0;

    public TriverEnvProxy() {
        Application application = getApplicationContext();
        application.registerActivityLifecycleCallbacks(new TriverActivityTracker(this));
    }

    public static void init(Application application) {
        sApplication = application;
    }

    @Override
    public Application getApplicationContext() {
        if (null == sApplication) {
            // Reflection runs only while the static field is null, so a failed lookup is retried
            // on the next call.
            sApplication = loadApplicationReflectively();
        }
        return sApplication;
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return new WeakReference<Activity>(topActivity);
    }

    @Override
    public int getLpid() {
        try {
            // The main process is index 0. Other processes use the last character of their process
            // name as a digit, so a name ending in "3" gives 3. A non-digit last character or a
            // null process list throws, is caught, and yields 0.
            if (ProcessUtils.isMainProcess()) {
                return 0;
            }
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    String processName = appProcess.processName;
                    if (!TextUtils.isEmpty(processName)) {
                        return Integer.valueOf(processName.substring(processName.length() - 1));
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return 0;
    }

    @Override
    public Resources getResources(@Nullable String appId) {
        return getApplicationContext().getResources();
    }

    @Override
    public String getProductVersion() {
        return RVProxy.get(IEnvProxy.class).getEnvValue("appVersion");
    }

    @Override
    public String convertPlatform(String source) {
        // Only "1" maps to "AP"; null and every other value map to "TB", the same value
        // defaultPlatform returns.
        if (TextUtils.equals("1", source)) {
            return "AP";
        }
        return "TB";
    }

    @Override
    public void openUrl(String url) {
        // do nothing
    }

    private static Application loadApplicationReflectively() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field field_mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            field_mInitialApplication.setAccessible(true);
            // currentActivityThread is static, hence the null receiver. The mInitialApplication
            // field of that thread is returned, and any reflection failure gives null.
            return (Application) field_mInitialApplication.get(currentActivityThreadMethod.invoke((Object) null));
        } catch (Exception ex) {
            RVLogger.w(Log.getStackTraceString(ex));
            return null;
        }
    }

    @Override
    public String getAppName() {
        return RVProxy.get(IEnvProxy.class).getEnvValue("appName");
    }

    @Override
    public String getAppExternalStoragePath() {
        return MediaFileUtils.getStorageDir(getApplicationContext());
    }

    @Override
    public String getAppLanguage(){
        return null;
    }

    @Override
    public boolean isBackgroundRunning(){
        return false;
    }

    @Override
    public String defaultPlatform() {
        return "TB";
    }
}
