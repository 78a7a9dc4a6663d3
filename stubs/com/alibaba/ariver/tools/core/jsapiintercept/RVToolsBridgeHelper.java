// Stand-in for the remote-debug tool's bridge helper (com.alibaba.ariver.tools.core.jsapiintercept.RVToolsBridgeHelper):
// hooks the bound app's JS API bridge (NativeBridgeInterceptor) while the tools run and puts it back after;
// an app without an engine has no bridge to hook.
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;

public class RVToolsBridgeHelper {
    private final NativeBridgeInterceptor interceptor = new NativeBridgeInterceptor();

    public void attach(App app) {
        if (app != null && app.getEngineProxy() != null) {
            interceptor.installBridgeProxy(app);
        }
    }

    public void detach(App app) {
        if (app != null && app.getEngineProxy() != null && app.getEngineProxy().getBridge() != null) {
            interceptor.restoreBridge(app);
        }
    }
}
