// Stand-in for the windmill bridge's handler of calls from JavaScript (com.taobao.windmill.bridge.NativeCallHandler).
package com.taobao.windmill.bridge;

public interface NativeCallHandler {
    Object callNative(String pageId, String moduleName, String methodName, String params);

    void removeComponent(String pageId, String componentRef);
}
