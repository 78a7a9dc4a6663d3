// Stand-in for the kernel's trace-debug engine interface (com.alibaba.ariver.tracedebug.core.TraceDebugEngine):
// the container installs it for an app when the app starts and enables it once the app's info is in.
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;

public interface TraceDebugEngine {
    void install(App app, StartClientBundle bundle);

    TraceDataReporter enable(App app, String ua, long startTime);

    boolean isConnected();

    void forceSetWebSocketAddr(String addr);

    TraceDataReporter getReporter();

    boolean isActive();

    void uninstall(App app);
}
