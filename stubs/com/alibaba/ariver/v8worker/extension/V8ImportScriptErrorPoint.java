// Stand-in for the mini-program kernel (com.alibaba.ariver.v8worker.extension.V8ImportScriptErrorPoint); only what the app calls.
package com.alibaba.ariver.v8worker.extension;

public interface V8ImportScriptErrorPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    void onLoadScriptError(Throwable throwable, String appId, String pluginId);
}
