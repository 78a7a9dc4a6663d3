/*
 * Keeps the shared environment proxy's view of the foreground activity current: created, started
 * and resumed activities become topActivity, while started and stopped raise and lower
 * activeCount, the number of activities between start and stop.
 */
package com.alibaba.triver.inside.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class TriverActivityTracker implements Application.ActivityLifecycleCallbacks {

    final TriverEnvProxy envProxy;

    TriverActivityTracker(TriverEnvProxy envProxy) {
        this.envProxy = envProxy;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        envProxy.topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        envProxy.topActivity = activity;
        envProxy.activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        envProxy.topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        envProxy.activeCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only once no activity remains started, so destroying a
        // background activity while another is started keeps topActivity as it is.
        if (envProxy.activeCount == 0) {
            envProxy.topActivity = null;
        }
    }
}
