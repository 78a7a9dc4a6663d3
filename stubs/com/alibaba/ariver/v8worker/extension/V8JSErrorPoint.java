// Stand-in for the mini-program kernel (com.alibaba.ariver.v8worker.extension.V8JSErrorPoint); only what the app calls.
package com.alibaba.ariver.v8worker.extension;

public interface V8JSErrorPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onException(String error, String appId, String pluginId);
}
