/*
 * Forwards each log call to com.taobao.weaver.log.a, chaining calls on the value it returns. Each
 * of the four methods passes the log key and mapped level, the event with the request ID, and the
 * parent ID. It then adds every data entry, adds the error code and message in the error variants,
 * and adds ignoreThisParam under "message" before the final b() call. Event logs start with
 * a(event, requestID) and point logs with b(event, requestID).
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.triver.trace.IRemoteLogProxy;
import com.taobao.weaver.log.IWMLog;

import java.util.Map;

public class RemoteLogProxyImpl implements IRemoteLogProxy {
    @Override
    public void eventLog(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam,
                         String requestID, Map<String, Object> data) {
        // The chain order is key and level, then event and request ID, then parent ID; later
        // additions go on the same returned object.
        com.taobao.weaver.log.a builder = com.taobao.weaver.log.a.a(logKey, toWMLogLevel(logLevel)).a(event, requestID).a(parentId);
        // Null data adds no fields. Entries follow the map's iteration order, so a HashMap gives
        // no fixed order.
        if (data != null) {
            for (Map.Entry<String,Object> entry: data.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        // Despite its name, a non-null ignoreThisParam is sent, added under "message" after all
        // data entries.
        if (ignoreThisParam != null) {
            builder.a("message", (Object) ignoreThisParam);
        }
        builder.b();
    }

    @Override
    public void eventLogWithError(String logKey, LogLevel logLevel, String event, String parentId,
                                  String ignoreThisParam, String requestID, int errorCode,
                                  String errorMsg, Map<String, Object> data) {
        com.taobao.weaver.log.a builder = com.taobao.weaver.log.a.a(logKey, toWMLogLevel(logLevel)).a(event, requestID).a(parentId);
        if (data != null) {
            for (Map.Entry<String,Object> entry: data.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        // The error code and message come after the data and before "message"; b(errorMsg) is the
        // one-String overload, distinct from the closing b().
        builder.a(errorCode);
        builder.b(errorMsg);
        if (ignoreThisParam != null) {
            builder.a("message", (Object) ignoreThisParam);
        }
        builder.b();
    }

    @Override
    public void pointLog(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam, String requestID, Map<String, Object> data) {
        // Same steps as eventLog, except the chain starts with b(event, requestID).
        com.taobao.weaver.log.a builder = com.taobao.weaver.log.a.a(logKey, toWMLogLevel(logLevel)).b(event, requestID).a(parentId);
        if (data != null) {
            for (Map.Entry<String,Object> entry: data.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        if (ignoreThisParam != null) {
            builder.a("message", (Object) ignoreThisParam);
        }
        builder.b();
    }

    @Override
    public void pointLogWithError(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam, String requestID, int error, String errMsg, Map<String, Object> data) {
        // Same steps as eventLogWithError, starting with b(event, requestID) as in pointLog.
        com.taobao.weaver.log.a builder = com.taobao.weaver.log.a.a(logKey, toWMLogLevel(logLevel)).b(event, requestID).a(parentId);
        if (data != null) {
            for (Map.Entry<String,Object> entry: data.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        builder.a(error);
        builder.b(errMsg);
        if (ignoreThisParam != null) {
            builder.a("message", (Object) ignoreThisParam);
        }
        builder.b();
    }

    private IWMLog.WMLogLevel toWMLogLevel(LogLevel logLevel) {
        // Null, and any level not listed in the switch, maps to WMLogLevelDebug; for example, Warn
        // gives WMLogLevelWarn.
        if (logLevel == null) return IWMLog.WMLogLevel.WMLogLevelDebug;
        switch (logLevel) {
            case Info:
                return IWMLog.WMLogLevel.WMLogLevelInfo;
            case Warn:
                return IWMLog.WMLogLevel.WMLogLevelWarn;
            case Error:
                return IWMLog.WMLogLevel.WMLogLevelError;
            case Verbose:
                return IWMLog.WMLogLevel.WMLogLevelVerbose;
            default:
                break;
        }
        return IWMLog.WMLogLevel.WMLogLevelDebug;
    }
}
