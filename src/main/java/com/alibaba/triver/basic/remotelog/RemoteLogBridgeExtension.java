/*
 * A bridge call must carry a seedId. Its logLevel text is matched to a log level and its bizType
 * is defaulted, and then the trace logger gets one write. The lifecycle hooks do nothing.
 */
package com.alibaba.triver.basic.remotelog;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.triver.trace.IRemoteLogProxy;
import com.alibaba.triver.trace.TriverTraceLogger;

/**
 * remoteLog: a mini program's own log line, written through the container's remote log
 * (TriverTraceLogger) under its bizType, with the seedId as event name and the app's id.
 */
public class RemoteLogBridgeExtension implements BridgeExtension {

    @ActionFilter
    @AutoCallback
    public BridgeResponse remoteLog(@BindingNode(App.class) App app, @BindingParam("bizType") String bizType,
                                    @BindingParam("seedId") String seedId, @BindingParam("logLevel") String logLevel,
                                    @BindingParam("param") String param) {
        // A null or empty seedId stops the call before anything is logged.
        if (TextUtils.isEmpty(seedId)) {
            return BridgeResponse.INVALID_PARAM;
        }
        // Info is the fallback: a null, empty or unknown logLevel matches no name and keeps it.
        // Matching ignores case, so "info" and "INFO" both pick Info.
        IRemoteLogProxy.LogLevel level = IRemoteLogProxy.LogLevel.Info;
        for (IRemoteLogProxy.LogLevel each : IRemoteLogProxy.LogLevel.values()) {
            if (each.name().equalsIgnoreCase(logLevel)) {
                level = each;
            }
        }
        // An empty or null bizType is logged as "MiniApp"; param passes through unchanged and may
        // be null.
        TriverTraceLogger.writeAppLog(TextUtils.isEmpty(bizType) ? "MiniApp" : bizType, level, seedId, param, app);
        return BridgeResponse.SUCCESS;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
