/*
 * Installs trace debugging for an app when the proxy supports it. install creates a
 * TraceDebugManager, starts its performance monitor, and registers JS error and resource
 * perception extensions that report through the manager's reporter. The installed flag gates the
 * other methods, which return null or false, or do nothing, before a successful install and after
 * uninstall.
 */
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.engine.api.point.JsErrorInterceptPoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionRequestPoint;
import com.alibaba.ariver.resource.api.extension.ResourcePerceptionResponsePoint;
import com.alibaba.ariver.tracedebug.extension.JsErrorInterceptionExtension;
import com.alibaba.ariver.tracedebug.extension.ResourcePercetionExtension;

public class TraceDebugEngineImpl implements TraceDebugEngine {

    private static final String LOG_TAG = "TraceDebugLog";

    private TraceDebugManager manager;
    private boolean installed;

    @Override
    public void install(App app, StartClientBundle bundle) {
        RVLogger.d(LOG_TAG, "TraceDebugEngine install");
        TraceDebugProxy proxy = RVProxy.get(TraceDebugProxy.class);
        if (proxy.supportTraceDebug(app.getAppId())) {
            // init trace debug manager and start perf monitor
            RVLogger.d(LOG_TAG, "TraceDebugManager init");
            manager = new TraceDebugManager(app);
            // The monitor starts before any connection, so its readings build up in the sender's
            // cache until a channel connects.
            manager.startMonitor();

            ExtensionManager extensionManager = RVProxy.get(RVExtensionService.class).getExtensionManager();

            // install js error capture extension
            extensionManager.registerExtensionByPoint(app, JsErrorInterceptPoint.class, new JsErrorInterceptionExtension(manager.getReporter()));
            // install resource perception extension
            ResourcePercetionExtension resourcePerceptionExtension = new ResourcePercetionExtension(app, manager.getReporter());
            // One extension instance serves both the request point and the response point.
            extensionManager.registerExtensionByPoint(app, ResourcePerceptionRequestPoint.class, resourcePerceptionExtension);
            extensionManager.registerExtensionByPoint(app, ResourcePerceptionResponsePoint.class, resourcePerceptionExtension);
            installed = true;
        }
    }

    @Override
    public TraceDataReporter enable(App app, String ua, long startTime) {
        if (installed) {
            RVLogger.d(LOG_TAG, "TraceDebugManager enable");
            // connect returns early when a channel already exists or the start params lack a
            // channelId; the reporter is returned either way.
            manager.connect(app, ua, startTime);
            return manager.getReporter();
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        if (installed) {
            // Becomes true once connect has created a channel, which can happen before the socket
            // is actually open.
            return manager.isConnected();
        }
        return false;
    }

    @Override
    public void forceSetWebSocketAddr(String addr) {
        if (installed) {
            RVLogger.d(LOG_TAG, "TraceDebugManager forceSetWebSocketAddr");
            // The address only takes effect for the next connect, and the manager clears it again
            // on disconnect.
            manager.setServerUrl(addr);
        }
    }

    @Override
    public TraceDataReporter getReporter() {
        if (installed) {
            return manager.getReporter();
        }
        return null;
    }

    @Override
    public boolean isActive() {
        return installed;
    }

    @Override
    public void uninstall(App app) {
        if (manager != null) {
            // Only the monitor is stopped here; the manager reference is then dropped.
            manager.stopMonitor();
        }
        installed = false;
        manager = null;
    }
}
