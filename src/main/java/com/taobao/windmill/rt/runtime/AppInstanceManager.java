/*
 * Process-wide registry of running app instances, with one instance factory per app type. Creating
 * an app looks up the factory registered for the type and builds the instance with either a weakly
 * held custom bridge or the default one. It then attaches the event listener and stores the
 * instance by id. At construction the manager registers itself with BridgeManager as the native
 * call handler, so bridge calls and component removals are routed by page id to the matching
 * instance. registerFactory must run for a type before apps of that type can be created.
 */
package com.taobao.windmill.rt.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.taobao.windmill.bridge.BridgeManager;
import com.taobao.windmill.bridge.JSBridgeEngine;
import com.taobao.windmill.bridge.NativeCallHandler;
import com.taobao.windmill.rt.util.WMLEventListener;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppInstanceManager implements NativeCallHandler {
    private static volatile AppInstanceManager instance;
    private WeakReference<JSBridgeEngine> bridgeRef;
    /**
     * One factory per type; registering a second factory for the same type replaces the first.
     */
    private Map<WMLAppType, AppInstanceFactory> factories = new EnumMap<>(WMLAppType.class);
    /**
     * Keyed by AppInstance.getId. ConcurrentHashMap rejects null keys, so an instance that reports
     * a null id makes put throw NullPointerException.
     */
    private volatile Map<String, AppInstance> instances = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper in the constructor; runOnMainThread uses it to post work from other
     * threads.
     */
    private Handler mainHandler;

    private AppInstanceManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        // This runs once, when the singleton is built, and hands the manager to BridgeManager as
        // its NativeCallHandler.
        BridgeManager.getInstance().register(this);
    }

    /**
     * Double-checked creation; the field is volatile, so other threads see a fully built manager.
     */
    public static AppInstanceManager getInstance() {
        if (instance == null) {
            synchronized (AppInstanceManager.class) {
                if (instance == null) {
                    instance = new AppInstanceManager();
                }
            }
        }
        return instance;
    }

    /**
     * create app with default bridge
     */
    @Deprecated
    public AppInstance createApp(Context context, WMLAppType appType) {
        return createAppWithCallback(context, appType, null, null);
    }

    /**
     * create app with custom Bridge instance
     */
    @Deprecated
    public AppInstance createAppWithBridge(Context context, WMLAppType appType, JSBridgeEngine bridge) {
        return createAppWithCallback(context, appType, bridge, null);
    }

    /**
     * create app with custom Bridge and WMLEventListener instance
     */
    public AppInstance createAppWithCallback(Context context, WMLAppType appType, @Nullable JSBridgeEngine bridge, @Nullable WMLEventListener callback) {
        if (factories == null) {
            return null;
        }
        AppInstanceFactory instanceFcatory = factories.get(appType);
        // A type with no registered factory yields null, not an exception.
        if (instanceFcatory == null) {
            return null;
        }
        AppInstance instance;
        if (bridge != null) {
            // The bridge is passed through a weak reference, so this manager does not keep it
            // alive; every call with a bridge replaces the bridgeRef field.
            bridgeRef = new WeakReference<>(bridge);
            instance = instanceFcatory.createInstanceWithBridge(context, bridgeRef);
        } else {
            instance = instanceFcatory.createInstance(context);
        }
        Log.e("WRuntime-native", "createNewApp instance get: " + instance);
        if (instance != null) {
            instance.setCallback(callback);
            // Stored under the id the instance reports, so a later instance with the same id
            // replaces the earlier one in the map.
            instances.put(instance.getId(), instance);
        }
        return instance;
    }

    public AppInstance getApp(String id) {
        return instances.get(id);
    }

    public void destroyApp(AppInstance inst) {
        if (inst != null) {
            // This only unregisters the instance; it does not call destroy on it.
            instances.remove(inst.getId());
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerFactory(@NonNull WMLAppType appType, @NonNull AppInstanceFactory factory) {
        factories.put(appType, factory);
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AppInstanceFactory getFactory(WMLAppType appType) {
        return factories.get(appType);
    }

    public Object callApp(String id, String bridgeJson, String method, String arguments) {
        AppInstance instance = getApp(id);
        if (instance != null) {
            // Mind the order of arguments: bridgeJson is passed as callBridge's bridgeName,
            // followed by method and then arguments as the params string.
            return instance.callBridge(bridgeJson, method, arguments);
        }
        return null;
    }

    public void runOnMainThread(Runnable run) {
        // On the main thread the runnable executes before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    @Override
    public Object callNative(String pageId, String moduleName, String methodName, String params) {
        // pageId is used directly as the key into instances, which are keyed by AppInstance.getId,
        // and moduleName becomes callApp's bridgeJson.
        return callApp(pageId, moduleName, methodName, params);
    }

    @Override
    public void removeComponent(String pageId, String componentRef) {
        AppInstance instance = getApp(pageId);
        if (instance != null) {
            instance.removeComponent(componentRef);
        }
    }
}
