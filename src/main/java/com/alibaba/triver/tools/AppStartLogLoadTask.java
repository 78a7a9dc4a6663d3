/*
 * Builds the app start timeline for the current app from its cached LOG file. parseLogs runs in
 * the background, collecting flowLog and errorLog entries plus any toolStartTime marker, then
 * matches each entry to the first template event with the same id, filling its detail and its time
 * offset from the start and returning the matched events. onResultReady then files them into
 * existing stage groups on the main thread, appends them to fragment.result and refreshes the
 * adapter.
 */
package com.alibaba.triver.tools;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.triver.tools.AppStartProcedureFragment.ProcedureEvent;
import com.alibaba.triver.tools.AppStartProcedureFragment.StageGroup;
import com.alibaba.triver.utils.ErrorLogInfo;
import com.alibaba.triver.utils.FlowLogInfo;
import com.alibaba.triver.utils.LogInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AppStartLogLoadTask extends AsyncTask {
    final AppStartProcedureFragment fragment;
    /**
     * Own list over fragment.list's events; the events themselves are shared, so detail and timeMs
     * written here show in the fragment's list too.
     */
    final List<ProcedureEvent> templates;

    AppStartLogLoadTask(AppStartProcedureFragment fragment) {
        this.fragment = fragment;
        this.templates = new ArrayList<ProcedureEvent>(fragment.list);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return parseLogs(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        List<ProcedureEvent> logResult = (List<ProcedureEvent>) result;
        onResultReady(logResult);
    }

    protected List<ProcedureEvent> parseLogs(Object[] objects) {
        List<LogInfo> logInfoList = new ArrayList<LogInfo>();
        List<ProcedureEvent> found = new ArrayList<ProcedureEvent>();
        File dir = new File(fragment.getContext().getCacheDir() + File.separator
                + com.alibaba.ariver.commonability.file.l.c("currentApp"));
        File logFile = new File(dir, "LOG");
        BufferedReader reader = null;
        // -1 means no start time yet; because markers are read before any matching, a
        // toolStartTime marker takes priority over the app-begin flow events.
        long startTime = -1;
        try {
            reader = new BufferedReader(new FileReader(logFile));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("toolStartTime#")) {
                    // A marker line like "toolStartTime#1000" sets 1000; a later marker overwrites
                    // it, and a non-numeric value is logged and the marker ignored.
                    try {
                        startTime = Long.parseLong(line.split("#")[1]);
                    } catch (RuntimeException e) {
                        RVLogger.e("AppStartProcedureFragment", "run: " + line, e);
                    }
                }
                // The marker check above runs independently, so a marker line may also be parsed
                // as an entry; a line with both keys is parsed as a flow entry.
                int flowLogIdx = line.indexOf("flowLog");
                int errorLogIdx = line.indexOf("errorLog");
                if (flowLogIdx >= 0) {
                    try {
                        // Unlike error entries, flow entries are parsed from two characters after
                        // the key to the end of the line, so any text after the JSON goes to the
                        // parser too.
                        String logInfoStr = line.substring(flowLogIdx + "flowLog".length() + 2);
                        FlowLogInfo flowLogInfo = JSON.parseObject(logInfoStr, FlowLogInfo.class);
                        logInfoList.add(flowLogInfo);
                    } catch (Exception e) {
                        RVLogger.e("AppStartProcedureFragment", "run: " + line.replace("flowLog", ""), e);
                    }
                } else if (errorLogIdx >= 0) {
                    try {
                        String logInfoStr = line.substring(errorLogIdx + "errorLog".length() + 2, line.lastIndexOf("}") + 1);
                        ErrorLogInfo errorLogInfo = JSON.parseObject(logInfoStr, ErrorLogInfo.class);
                        logInfoList.add(errorLogInfo);
                    } catch (Exception e) {
                        RVLogger.e("AppStartProcedureFragment", "run: " + line.replace("flowLog", ""), e);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            RVLogger.w(Log.getStackTraceString(e));
        } catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
        }
        // Matching runs only after the whole file is read, so the last valid marker applies to
        // every entry wherever it sat in the file.
        for (LogInfo info : logInfoList) {
            for (ProcedureEvent event : templates) {
                if (info instanceof FlowLogInfo) {
                    FlowLogInfo flowLogInfo = (FlowLogInfo) info;
                    // Flow entries need an exact id match ignoring case; the first matching
                    // template wins.
                    if (flowLogInfo.eventId.equalsIgnoreCase(event.eventId)) {
                        event.detail = info.appId + " : " + flowLogInfo.info;
                        // Without a marker, the first matched START_APP_BEGIN or RESTART_APP_BEGIN
                        // entry sets the start, and since this runs before the offset below, that
                        // entry gets timeMs 0; a begin event with no template never sets it.
                        if (startTime == -1 && (TextUtils.equals(flowLogInfo.eventId, "START_APP_BEGIN") || TextUtils.equals(flowLogInfo.eventId, "RESTART_APP_BEGIN"))) {
                            startTime = flowLogInfo.timeStamp;
                        }
                        if (flowLogInfo.eventId.equalsIgnoreCase("APP_INFO_DESC")) {
                            event.detail += flowLogInfo.ext;
                        }
                        if (flowLogInfo.eventId.equalsIgnoreCase("EXIST_IN_CACHE")) {
                            // An EXIST_IN_CACHE entry from this one app id is left out of the
                            // result, though event.detail is already updated.
                            if (TextUtils.equals(info.appId, "66666692")) {
                                break;
                            }
                        }
                        // Offset example: start 1000 and timestamp 1250 give timeMs 250. With no
                        // start known, the event keeps whatever timeMs it already held.
                        if (startTime != -1) {
                            event.timeMs = flowLogInfo.timeStamp - startTime;
                        }
                        found.add(ProcedureEvent.copy(event));
                        break;
                    }
                } else if (info instanceof ErrorLogInfo) {
                    ErrorLogInfo errorLogInfo = (ErrorLogInfo) info;
                    // Error entries match on subType or errorCode; their offset is computed only
                    // when the entry carries a positive timestamp.
                    if (errorLogInfo.subType.equalsIgnoreCase(event.eventId) || errorLogInfo.errorCode.equalsIgnoreCase(event.eventId)) {
                        event.detail = info.appId + " : " + errorLogInfo.errorMsg + info.ext;
                        if (startTime != -1 && info.timeStamp > 0) {
                            event.timeMs = errorLogInfo.timeStamp - startTime;
                        }
                        found.add(ProcedureEvent.copy(event));
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * Runs on the main thread. Only groups that already exist receive events; an event whose
     * stage has no group appears only in the result list.
     */
    protected void onResultReady(List<ProcedureEvent> result) {
        for (ProcedureEvent event : result) {
            for (StageGroup group : fragment.groupList) {
                if (TextUtils.equals(group.key, event.stage)) {
                    group.events.add(ProcedureEvent.copy(event));
                    break;
                }
            }
        }
        // Appends rather than replaces, so findPossibleErrorInfo sees everything added to
        // fragment.result so far, not just this run's events.
        fragment.result.addAll(result);
        fragment.findPossibleErrorInfo(fragment.result);
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }
}
