package com.alibaba.triver.trace;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * triver trace logger
 */
public class TriverTraceLogger {


    /**
     * remote log tag
     */
    public static final String REMOTE_LOG_TAG = "TR_REMOTE_LOG";

    /**
     * log with extra
     *
     * @param module       log module
     * @param level        log level
     * @param eventName    event name
     * @param businessId   business id
     * @param extra        extra data
     * @param startUniqId  start unique id
     * @param errorCode    error code
     * @param errorMsg     error msg
     * @param addtionalExt additional extra
     */
    public static void writeFlowLog(String module, IRemoteLogProxy.LogLevel level, String eventName, String businessId, String extra, String startUniqId, int errorCode, String errorMsg, Map<String, Object> addtionalExt) {
        // The whole body is guarded so that a logging failure never reaches the caller.
        try {
            RVMonitor rvMonitor = RVProxy.get(RVMonitor.class);
            if (null == rvMonitor) {
                // With no monitor the event is dropped after an error log.
                RVLogger.e("FLowLog", "RVMonitor is null , log module is : " + "");
                return;
            } else {
                // These are the keys the monitor receives. errorCode is boxed, level is stored as
                // the enum object, and "ext" is present only when non-null.
                Map<String, Object> logMap = new HashMap<>();
                logMap.put("eventName", eventName);
                logMap.put("moduleName", module);
                logMap.put("errorMessage", errorMsg);
                logMap.put("errorCode", errorCode);
                logMap.put("logLevel", level);
                if (addtionalExt != null) logMap.put("ext", addtionalExt);
                // extra fills the second slot, and businessId and startUniqId fill the id slots.
                // The third argument is always null.
                rvMonitor.flowLog(REMOTE_LOG_TAG, extra, null, businessId, startUniqId, logMap);
            }
        } catch (Throwable t) {
            RVLogger.w(Log.getStackTraceString(t));
        }
    }

    /**
     * write a normal log event
     * @param module log module
     * @param level log level
     * @param eventName event name
     * @param businessId business id
     * @param extra extra data
     * @param startUniqId start unique id
     */
    public static void writeBasicLog(String module, IRemoteLogProxy.LogLevel level, String eventName, String businessId, String extra, String startUniqId) {
        // errorCode 0 with null message and ext stands for a log without an error.
        writeFlowLog(module, level, eventName, businessId, extra, startUniqId, 0, null, null);
    }

    /**
     * write a simple log
     * @param module log module
     * @param level log level
     * @param eventName event name
     * @param businessId businessId
     */
    public static void writeSimpleLog(String module, IRemoteLogProxy.LogLevel level, String eventName, String businessId) {
        writeBasicLog(module, level, eventName, businessId, null, null);
    }

    /**
     * write app log
     * @param module log module
     * @param level log level
     * @param eventName event name
     * @param extra extra
     * @param app app
     */
    public static void writeAppLog(String module, IRemoteLogProxy.LogLevel level, String eventName, String extra, App app) {
        // A missing app gives an appId of "", whereas writeAppExtLog passes null.
        writeBasicLog(module, level, eventName, app != null ? app.getAppId() : "" , extra, null);
    }

    /**
     * write page log
     * @param module log module
     * @param level log level
     * @param eventName event name
     * @param extra extra
     * @param page page
     */
    public static void writePageLog(String module, IRemoteLogProxy.LogLevel level, String eventName, String extra, Page page) {
        // Missing page or app gives empty strings, not null. The page id goes in the startUniqId
        // slot.
        String pageId = "";
        String appId = "";
        if (page != null) {
            // For example, page id 3 becomes "3".
            pageId = Integer.toString(page.getPageId());
            appId = page.getApp() != null ? page.getApp().getAppId() : "";
        }
        writeBasicLog(module, level, eventName, appId, extra, pageId);
    }

    /**
     * write a log that is not marked as an event
     * @param module  log module
     * @param level   log level
     * @param logName log 名称
     * @param appId   app id
     * @param extra   extra data
     * @param pageId  pageId
     * @param errCode errCode
     * @param errMsg  errMsg
     * @param ext     extra information added to the log
     */
    public static void writeNonEventLog(String module, IRemoteLogProxy.LogLevel level, String logName, String appId, String extra, String pageId, int errCode, String errMsg, Map<String, Object> ext) {
        // Same map as writeFlowLog plus isEvent=false. Unlike writeFlowLog, it returns silently
        // when the monitor is missing.
        try {
            RVMonitor rvMonitor = RVProxy.get(RVMonitor.class);
            if (null == rvMonitor) {
                return;
            }
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("eventName", logName);
            logMap.put("moduleName", module);
            logMap.put("errorMessage", errMsg);
            logMap.put("errorCode", errCode);
            logMap.put("logLevel", level);
            if (ext != null) logMap.put("ext", ext);
            logMap.put("isEvent", false);
            rvMonitor.flowLog(REMOTE_LOG_TAG, extra, null, appId, pageId, logMap);
        } catch (Throwable t) {
            RVLogger.w(Log.getStackTraceString(t));
        }
    }

    /**
     * write app ext log
     * @param module log module
     * @param level log level
     * @param logName log name
     * @param extra extra
     * @param app app
     * @param ext ext
     */
    public static void writeAppExtLog(String module, IRemoteLogProxy.LogLevel level, String logName, String extra, App app, Map<String, Object> ext) {
        // A missing app gives a null appId here, not "".
        writeNonEventLog(module, level, logName, app != null ? app.getAppId() : null, extra, null, 0, null, ext);
    }

    /**
     * write page ext log
     * @param module log module
     * @param level log level
     * @param logName log name
     * @param extra extra
     * @param page page
     * @param ext ext
     */
    public static void writePageExtLog(String module, IRemoteLogProxy.LogLevel level, String logName, String extra, Page page, Map<String, Object> ext) {
        // A missing page or app leaves both ids null.
        String pageId = null;
        String appId = null;
        if (page != null) {
            pageId = Integer.toString(page.getPageId());
            appId = page.getApp() != null ? page.getApp().getAppId() : null;
        }
        writeNonEventLog(module, level, logName, appId, extra, pageId, 0, null, ext);
    }
}
