/*
 * Implements AliRemoteDebugInterface by forwarding each call unchanged, holding no state of its
 * own. Debug switching, log level, trace uploads and the remote-debug settings go to the
 * tLogService of the AliHaAdapter singleton, fetched anew on each call; the log methods go to
 * static AdapterForTLog methods; log file upload goes to TLogFileUploader.
 */
package com.taobao.android;

import android.content.Context;

import com.alibaba.ha.adapter.AliHaAdapter;
import com.alibaba.ha.adapter.service.tlog.TLogLevel;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.tlog.adapter.TLogFileUploader;

import java.util.Map;

public class RemoteDebugService implements AliRemoteDebugInterface {
    public void openDebug(Boolean b) {
        AliHaAdapter.getInstance().tLogService.OpenDebug(b);
    }

    public void setLogLevel(String levelString) {
        // The string is converted by TLogLevel.valueOf before the service sees it, and nothing
        // here catches an exception from that conversion, so it reaches the caller.
        AliHaAdapter.getInstance().tLogService.updateLogLevel(TLogLevel.valueOf(levelString));
    }
    
    /**
     * The log methods pass group, tag and message through unchanged, one AdapterForTLog method per
     * level.
     */
    public void logVerbose(String group, String tag, String msg) {
        AdapterForTLog.logv(group, tag, msg);
    }

    public void logDebug(String group, String tag, String msg) {
        AdapterForTLog.logd(group, tag, msg);
    }

    public void logInfo(String group, String tag, String msg) {
        AdapterForTLog.logi(group, tag, msg);
    }

    public void logWarn(String group, String tag, String msg) {
        AdapterForTLog.logw(group, tag, msg);
    }

    /**
     * The Throwable overloads of logWarn and logError send the throwable itself rather than a
     * message string.
     */
    public void logWarn(String group, String tag, Throwable throwable) {
        AdapterForTLog.logw(group, tag, throwable);
    }

    public void logError(String group, String tag, String msg) {
        AdapterForTLog.loge(group, tag, msg);
    }

    public void logError(String group, String tag, Throwable throwable) {
        AdapterForTLog.loge(group, tag, throwable);
    }

    public void traceLog(String bucketName, String filePath) {
        AliHaAdapter.getInstance().tLogService.traceLog(bucketName, filePath);
    }

    /**
     * Each change method replaces one remote-debug setting on tLogService with the given name and
     * returns nothing, so success is not reported back to the caller.
     */
    public void changeRemoteDebugHost(String name) {
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugHost(name);
    }

    
    public void changeRemoteDebugOssBucket(String name) {
        AliHaAdapter.getInstance().tLogService.changeRemoteDebugOssBucket(name);
    }

    public void changeAccsServiceId(String name) {
        AliHaAdapter.getInstance().tLogService.changeAccsServiceId(name);
    }

    public void changeRasPublishKey(String name) {
        AliHaAdapter.getInstance().tLogService.changeRasPublishKey(name);
    }

    /**
     * The context and configuration map go straight to TLogFileUploader; this class neither reads
     * nor checks the map.
     */
    public void uploadLogFile(Context context,Map<String,Object> configMap) {
        TLogFileUploader.uploadLogFile(context,configMap);
    }
}
