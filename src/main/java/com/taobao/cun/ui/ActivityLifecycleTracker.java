/*
 * Keeps the list returned by ActivityTracker.getActivities() in step with the activity lifecycle.
 * An activity joins the list when it resumes and leaves it when it is destroyed. Before removal, a
 * popup whose context is that activity is dismissed. The other callbacks do nothing.
 */
package com.taobao.cun.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The contains check stops an activity that resumes many times from being added more than
        // once.
        if (!ActivityTracker.getActivities().contains(activity)) {
            ActivityTracker.getActivities().add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This runs before the removal, and closes the current popup only when its context is the
        // activity being destroyed.
        if (ActivityTracker.getCurrentPopup() != null && ActivityTracker.getCurrentPopup().getContext() == activity) {
            ActivityTracker.dismissCurrentPopup();
        }
        ActivityTracker.getActivities().remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
