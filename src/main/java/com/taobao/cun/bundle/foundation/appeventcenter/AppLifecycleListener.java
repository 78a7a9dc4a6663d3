/*
 * Callback contract for app-wide foreground and background switches and for each activity
 * lifecycle step. Implementations such as AppLifecycleListenerImpl turn each call into a platform
 * event.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * App生命周期变化监听
 */
public interface AppLifecycleListener {

    /**
     * App-wide callbacks such as this one take no activity, unlike the per-activity ones.
     */
    void onForeground();

    /**
     * Every per-activity callback has the same shape, a non-null activity plus an optional bundle.
     */
    void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onBackground();

    void onActivityStarted(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityResumed(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityPaused(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityStopped(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

    void onActivityDestroyed(@NonNull Activity activity, @Nullable Bundle savedInstanceState);

}
