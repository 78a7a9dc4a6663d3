/*
 * Forwards every call on a NativeBridge proxy to the wrapped bridge. For qualifying sendToNative
 * calls it first swaps the callback argument for a SendToNativeCallbackWrapper tied to the call's
 * context. The argument array is edited in place before the reflective call, so the delegate
 * receives the wrapper.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import unnamed.JsApiCallbackFilter;

class BridgeInvocationHandler<T extends NativeBridge> implements InvocationHandler {
    private T delegate;

    BridgeInvocationHandler(T delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] os) throws Throwable {
        if ("sendToNative".equals(method.getName()) && os != null && os.length >= 2) {
            if (os[0] instanceof NativeCallContext && os[1] instanceof SendToNativeCallback) {
                NativeCallContext context = (NativeCallContext) os[0];
                // Calls that the filter rejects keep their original callback untouched.
                if (JsApiCallbackFilter.shouldWrap(context)) {
                    SendToNativeCallback sendToNativeCallback = (SendToNativeCallback)os[1];
                    os[1] = new SendToNativeCallbackWrapper(context, sendToNativeCallback);
                }
            }
        }
        return method.invoke(delegate, os);
    }
}
