// Stand-in for the kernel's JS API bridge of an engine (com.alibaba.ariver.engine.api.bridge.NativeBridge):
// a call and the channel its answer goes back by.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

public interface NativeBridge {
    void sendToNative(NativeCallContext context, SendToNativeCallback callback);
}
