/*
 * Contract for one running app, which holds a context, a bridge, pages and listeners and carries
 * calls and events between native pages and the bridge. The nested types cover resolving local
 * resources by kind and forwarding host activity lifecycle callbacks. They also cover sending
 * payloads at result, error, warning, info and debug level, each in an unnamed and a named form,
 * and reporting how a load ended.
 */
package com.taobao.windmill.rt.runtime;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.windmill.bridge.AppBridge;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.util.WMLEventListener;

import unnamed.AppMeta;
import unnamed.BridgeCaller;
import unnamed.CallbackPageHost;
import unnamed.EventBuilder;
import unnamed.PageView;

public interface AppInstance {
    Context getContext();

    AppBridge getBridge();

    /**
     * AppInstanceManager stores instances under the value returned here; callApp, callNative and
     * removeComponent all find instances by this id.
     */
    String getId();

    PageView createPage(Context context, WMLPageObject page);

    /**
     * AppInstanceManager.callApp forwards native calls here and returns whatever this method
     * returns, so null reaches the bridge side unchanged.
     */
    Object callBridge(String bridgeName, String method, String params);

    void attachContext(Context context);

    void setBridge(AppBridge bridge);

    void setResourceResolver(LocalResResolver resolver);

    LocalResResolver getResourceResolver();

    void setNavigator(AppMeta naviDelegate);

    void setRenderListener(BridgeCaller.CallerListener listener);

    EventSender getEventSender();

    void bindPage(WMLPageObject resource, PageView container);

    void setListener(EventBuilder builder);

    /**
     * AppInstanceManager calls this right after creating an instance, passing the listener given
     * to createAppWithCallback, which may be null.
     */
    void setCallback(WMLEventListener callback);

    PageView getPage(String id);

    void addListener(String pageId, EventBuilder builder);

    void dispatchEvent(String eventName, String eventData);

    void removePage(String pageId);

    void notifyPage(String pageId, String event);

    /**
     * Called by AppInstanceManager.removeComponent after it finds this instance by the page id it
     * was given.
     */
    void removeComponent(String componentRef);

    void sendEvent(String pageId, String eventMsg);

    void notifyStatus(@NonNull  String appId,@NonNull  String url, @Nullable Status status, @Nullable  String message);

    void loadWithCallback(String type, String url, LoadCallback callback);

    void loadWithOptions(String type, String url, String options, LoadCallback callback);

    void setFeature(String feature, boolean enable);

    CallbackPageHost getOptions();

    void refreshPage();

    void destroy();

    void pause();

    String getUrl();

    ActivityLifecycle getLifecycle();

    /**
     * The script runtime an app instance hands its events to (AppEventHandler,
     * InstanceLifecycleListener).
     */
    interface a {
    }

    /**
     * Kinds that a LocalResResolver is asked to resolve a local path as.
     */
    enum WMLocalResType {
        image, json, jsonp, text, iconFont
    }

    interface LocalResResolver {
        String resolveLocalRes(String path, WMLocalResType type);
    }

    /**
     * Mirrors the Android Activity callbacks, including the activity-result and permission-result
     * callbacks, so a host can forward them to the app.
     */
    interface ActivityLifecycle {
        void onCreate();

        void onStart();

        void onResume();

        void onPause();

        void onStop();

        void onDestroy();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface EventSender {
        void sendResult(Object payload);

        void sendError(Object payload);

        void sendWarning(Object payload);

        void sendInfo(Object payload);

        void sendDebug(Object payload);

        void sendNamedResult(String name, Object payload);

        void sendNamedError(String name, Object payload);

        void sendNamedWarning(String name, Object payload);

        void sendNamedInfo(String name, Object payload);

        void sendNamedDebug(String name, Object payload);

        void sendNamed(String name, Object payload);
    }

    /**
     * Outcome of loadWithCallback and loadWithOptions: onDone when loading finishes, onFail with
     * an error code and message.
     */
    interface LoadCallback {
        void onDone();

        void onFail(String errorCode, String errorMsg);
    }
}
