/*
 * Lets a mini-app start and stop watching for memory-trim callbacks from the system.
 * startMonitorMemoryWarning registers one MemoryTrimListener with the application context, holding
 * the first caller's callback; further start calls change nothing while it is registered.
 * stopMonitorMemoryWarning and onFinalized unregister it and clear the field, so a later start
 * registers again.
 */
package com.alibaba.triver.basic.api;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class MemoryWarningBridgeExtension implements BridgeExtension {

    /**
     * Set while a listener is registered; it guards against registering twice.
     */
    private ComponentCallbacks2 componentCallbacks = null;

    @ActionFilter
    public void startMonitorMemoryWarning(@BindingCallback BridgeCallback callback, @BindingApiContext ApiContext apiContext) {

        // Without a callback or context the call is ignored and nothing is answered.
        if (callback == null || apiContext == null) {
            return;
        }
        try {
            Context context = apiContext.getAppContext().getApplicationContext();
            // Only the first start registers. The callback of a later start is not used while this
            // listener stays registered.
            if (componentCallbacks == null) {
                componentCallbacks = new MemoryTrimListener(this, callback);
                context.registerComponentCallbacks(componentCallbacks);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @ActionFilter
    public void stopMonitorMemoryWarning(@BindingApiContext ApiContext apiContext) {

        if (apiContext == null) {
            return;
        }

        try {
            if (componentCallbacks != null) {
                // Unregisters from the calling app's application context, the same kind of context
                // used to register.
                Context context = apiContext.getAppContext().getApplicationContext();
                context.unregisterComponentCallbacks(componentCallbacks);
                componentCallbacks = null;
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
        if (componentCallbacks != null) {
            // Here the context comes from the environment service instead of an ApiContext, and
            // the field is cleared even when that context is null.
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            if (context != null) {
                context.unregisterComponentCallbacks(componentCallbacks);
            }
            componentCallbacks = null;
        }
    }

    @Override
    public Permission permit() {
        return null;
    }
}
