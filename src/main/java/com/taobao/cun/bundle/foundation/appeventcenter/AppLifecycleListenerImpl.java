/*
 * Turns each lifecycle callback into platform traffic. The two app-wide switches post an
 * AppEventMessage and also send a text message with code 2. Each activity callback posts an
 * ActivityLifeEvent tagged with its matching ActivityLifeState, passing the activity and bundle
 * through unchanged. No state is kept, so each call is forwarded on its own, whatever order calls
 * arrive in.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import unnamed.BundlePlatform;
import unnamed.TargetClass;

/**
 * App生命周期变化监听
 */
@TargetClass(target = AppLifecycleListener.class)
public class AppLifecycleListenerImpl implements AppLifecycleListener {

    @Override
    public void onForeground() {
        // The change is announced on two channels: a typed event for AppEventMessage subscribers,
        // and the plain string "APP##foreground" under code 2 for string-based listeners.
        BundlePlatform.postEvent(new AppEventMessage(AppEventMessage.FOREGROUND));
        BundlePlatform.sendMessage(2, "APP##foreground");
    }

    @Override
    public void onBackground() {
        // Mirrors onForeground with BACKGROUND and "APP##background", so listeners on either
        // channel see both directions.
        BundlePlatform.postEvent(new AppEventMessage(AppEventMessage.BACKGROUND));
        BundlePlatform.sendMessage(2, "APP##background");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The bundle is forwarded as given and may be null.
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.CREATED, activity, savedInstanceState));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // States map one-to-one onto callbacks, so adding a callback needs its own
        // ActivityLifeState constant.
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.STARTED, activity, savedInstanceState));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.RESUMED, activity, savedInstanceState));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.PAUSED, activity, savedInstanceState));
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.STOPPED, activity, savedInstanceState));
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @Nullable Bundle savedInstanceState) {
        // Posts the event with SAVE_INSTANCE_STATE and hands on the given bundle in the same way
        // as the other callbacks.
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.SAVE_INSTANCE_STATE, activity, savedInstanceState));

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        BundlePlatform.postEvent(
            new ActivityLifeEvent(ActivityLifeState.DESTROYED, activity, savedInstanceState));
    }

}
