// Stand-in for the kernel's bridge from a page to the host's JS APIs
// (com.alibaba.ariver.engine.api.bridge.NativeBridge).
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

public interface NativeBridge {
    /** Runs the JS API the context names on its node; the answer goes to the callback. */
    void sendToNative(NativeCallContext context, SendToNativeCallback callback);
}
