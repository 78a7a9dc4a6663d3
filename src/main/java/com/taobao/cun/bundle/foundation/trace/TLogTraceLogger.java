/*
 * Implements TraceLogger by forwarding each call to AdapterForTLog at the matching level: verbose,
 * debug, info, warning and error map to logv, logd, logi, logw and loge, with the throwable
 * variants using the three-argument logw and loge. The first argument is passed through as the log
 * category or file name, unchanged. TraceActivator registers an instance as the TraceLogger
 * service.
 */
package com.taobao.cun.bundle.foundation.trace;

import com.taobao.tlog.adapter.AdapterForTLog;

import unnamed.TargetClass;

@TargetClass
public class TLogTraceLogger implements TraceLogger {

    @Override
    public void verbose(String fileName, String text) {
        AdapterForTLog.logv(fileName,text);
    }

    @Override
    public void debug(String category, String logMessage) {
        AdapterForTLog.logd(category,logMessage);
    }

    @Override
    public void info(String fileName, String text) {
        AdapterForTLog.logi(fileName,text);
    }

    @Override
    public void warning(String fileName, String text) {
        AdapterForTLog.logw(fileName,text);
    }

    @Override
    public void error(String fileName, String text) {
        AdapterForTLog.loge(fileName,text);
    }

    @Override
    public void warnWithThrowable(String category, String logMessage, Throwable e) {
        AdapterForTLog.logw(category,logMessage,e);
    }

    @Override
    public void errorWithThrowable(String category, String logMessage, Throwable e) {
        AdapterForTLog.loge(category,logMessage,e);
    }
}
