/*
 * Creates AppInstance objects for one app type, either with the default bridge or with a bridge
 * held through a weak reference. It also creates the InstanceLifecycleListener for a given app and
 * name. AppInstanceManager keeps one such factory for each WMLAppType.
 */
package com.taobao.windmill.rt.runtime;

import android.content.Context;

import com.taobao.windmill.bridge.JSBridgeEngine;

import java.lang.ref.WeakReference;

import unnamed.InstanceLifecycleListener;

public interface AppInstanceFactory {
    AppInstance createInstance(Context context);
    AppInstance createInstanceWithBridge(Context context, WeakReference<JSBridgeEngine> bridge);
    InstanceLifecycleListener createRuntime(AppInstance app, String appName);
}
