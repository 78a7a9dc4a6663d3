/*
 * Declares the container's remote log sink, a Proxiable reached through the proxy lookup. It
 * offers event logs and point logs, each with an error variant adding an integer code and a
 * message, all tagged by key, level, event, parent id and request id, with an optional data map.
 */
package com.alibaba.triver.trace;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * Remote log of the mini-program container: flow events and points, with or without an error.
 */
public interface IRemoteLogProxy extends Proxiable {

    /**
     * Declaration order runs from Verbose to Error, so ordinal comparisons rank severity.
     */
    enum LogLevel {
        Verbose, Debug, Info, Warn, Error
    }

    void eventLog(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam,
                  String requestID, Map<String, Object> data);

    void eventLogWithError(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam,
                           String requestID, int errorCode, String errorMsg, Map<String, Object> data);

    void pointLog(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam,
                  String requestID, Map<String, Object> data);

    void pointLogWithError(String logKey, LogLevel logLevel, String event, String parentId, String ignoreThisParam,
                           String requestID, int error, String errMsg, Map<String, Object> data);
}
