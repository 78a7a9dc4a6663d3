/*
 * Wraps a reflected bridge method with a flag that decides how invoke runs it: either directly on
 * the calling thread, returning the method's result, or posted to the main thread, returning null
 * at once.
 */
package com.taobao.windmill.rt.module.base;

import com.taobao.windmill.module.base.b;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class BridgeMethod {
    Method method;
    private boolean async;

    public BridgeMethod(Method method) {
        this(method, false);
    }

    public BridgeMethod(Method method, boolean async) {
        this.method = method;
        this.async = async;
    }

    public Object invoke(Object target, Map<String, Object> params, b callback, Runnable complete) throws InvocationTargetException, IllegalAccessException {
        // Async path: the method's return value is lost, and errors are handled inside
        // BridgeInvokeTask instead of reaching the caller; complete runs on the main thread after
        // the method.
        if (async) {
            new Handler(Looper.getMainLooper()).post(new BridgeInvokeTask(this, target, params, callback, complete));
            return null;
        }
        // Sync path: complete runs only if the method returns normally, and exceptions propagate
        // as InvocationTargetException.
        Object result = method.invoke(target, params, callback);
        if (complete != null) {
            complete.run();
        }
        return result;
    }

    public boolean isAsync() {
        return async;
    }
}
