/*
 * Immutable event for one activity lifecycle step, holding the step, the activity and an optional
 * bundle. AppLifecycleListenerImpl posts it on the platform bus.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.framework.ThreadModeAware;

/**
 * Activity状态切换
 */
public class ActivityLifeEvent implements ThreadModeAware {

    @NonNull
    public final ActivityLifeState state;

    @NonNull
    public final Activity activity;

    @Nullable
    public final Bundle bundle;

    public ActivityLifeEvent(@NonNull ActivityLifeState state, @NonNull Activity activity, @Nullable Bundle bundle) {
        this.state = state;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public int getThreadMode() {
        // Uses the same thread mode, 2, as AppEventMessage, so both app event types are dispatched
        // under one rule.
        return 2;
    }
}
