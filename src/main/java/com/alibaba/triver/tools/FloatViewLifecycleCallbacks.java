package com.alibaba.triver.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the screens while a floating view is up: once a screen is gone the view counts as no longer shown.
 */
class FloatViewLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
        FloatingViewHelper.isShown = false;
    }
}
