/*
 * Swaps an app engine's native bridge for a dynamic proxy that routes calls through
 * BridgeInvocationHandler, and later puts the recorded bridge back. installBridgeProxy must come
 * before restoreBridge, since restore does nothing until a bridge has been recorded. Both methods
 * act only on engines that are BaseEngineImpl.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

import java.lang.reflect.Proxy;

/**
 * Intercept the sendToNative method from the current engine proxy by dynamic
 * proxy.
 */
public class NativeBridgeInterceptor {
    private NativeBridge originalBridge;

    public void installBridgeProxy(App app) {
        RVEngine engineProxy = app.getEngineProxy();
        // The bridge is recorded even when the engine is not a BaseEngineImpl, and a second
        // install would record the installed proxy here, so call install once per restore.
        originalBridge = app.getEngineProxy().getBridge();
        //noinspection ConstantConditions
        if (engineProxy instanceof BaseEngineImpl) {
            ((BaseEngineImpl) engineProxy).setNativeBridge((NativeBridge) Proxy.newProxyInstance(
                    app.getClass().getClassLoader(), new Class[] { NativeBridge.class },
                    new BridgeInvocationHandler<>(originalBridge)));
        }
    }

    public void restoreBridge(App app) {
        RVEngine engineProxy = app.getEngineProxy();
        NativeBridge bridge = app.getEngineProxy().getBridge();
        if (this.originalBridge != null && Proxy.isProxyClass(bridge.getClass())) {
            //noinspection ConstantConditions
            if (engineProxy instanceof BaseEngineImpl) {
                ((BaseEngineImpl) engineProxy).setNativeBridge(this.originalBridge);
            }
        }
    }
}
