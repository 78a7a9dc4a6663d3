/*
 * Builds grouped API-call entries for the current app from its cached LOG file. parseLogs runs in
 * the background: it reads each line, parses flowLog and errorLog JSON entries, then matches every
 * entry against the fragment's template items, filling the groups field and returning the matched
 * items. onResultReady runs on the main thread afterwards, swapping groups into
 * fragment.groupList, passing the matched items to findPossibleErrorInfo and refreshing the
 * adapter. The template items themselves are written to during matching, so their detail and label
 * fields change in the fragment's list too.
 */
package com.alibaba.triver.tools;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.ErrorLogInfo;
import com.alibaba.triver.utils.FlowLogInfo;
import com.alibaba.triver.utils.LogInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ApiCallLogLoadTask extends AsyncTask {
    final ApiCallProcedureFragment fragment;
    /**
     * Snapshot of fragment.list taken at construction, so the background loop iterates its own
     * list even if the fragment's list changes; the item objects inside are shared with the
     * fragment.
     */
    final List<ApiCallProcedureFragment.ApiCallItem> templates;
    /**
     * Filled only by parseLogs, in order of first appearance; flow entries with the same stage key
     * share one group, while each matching error entry gets a group of its own.
     */
    final List<ApiCallProcedureFragment.ApiCallGroup> groups = new ArrayList<>();

    ApiCallLogLoadTask(ApiCallProcedureFragment fragment) {
        this.fragment = fragment;
        this.templates = new ArrayList<>(fragment.list);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments passed to execute are handed through, but parseLogs does not read them.
        return parseLogs(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Unchecked cast; when parseLogs returns normally the value is its result list, possibly
        // empty but not null.
        List<ApiCallProcedureFragment.ApiCallItem> logResult = (List<ApiCallProcedureFragment.ApiCallItem>) result;
        onResultReady(logResult);
    }

    /**
     * Runs off the main thread on a copy of the fragment's list and on its own groups, which
     * replace fragment.groupList on the main thread.
     */
    protected List<ApiCallProcedureFragment.ApiCallItem> parseLogs(Object[] objects) {
        List<ApiCallProcedureFragment.ApiCallItem> result = new ArrayList<>();
        List<LogInfo> logInfoList = new ArrayList<>();
        // The log is the file LOG inside a cache subdirectory whose name is built from
        // l.c("currentApp"); if it is missing, the FileNotFoundException is logged and both groups
        // and the result stay empty.
        File dir = new File(fragment.getContext().getCacheDir() + File.separator
                + com.alibaba.ariver.commonability.file.l.c("currentApp"));
        File logFile = new File(dir, "LOG");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A line holding both keys is treated as a flow entry because flowLog is checked
                // first; lines with neither key are skipped.
                int flowLogIdx = line.indexOf("flowLog");
                int errorLogIdx = line.indexOf("errorLog");
                if (flowLogIdx >= 0) {
                    try {
                        // The JSON starts two characters after the key and ends at the last
                        // closing brace: with flowLog at index 10, parsing starts at index 19. A
                        // line that fails to parse, or has no closing brace, is logged and dropped
                        // without stopping the loop.
                        String logInfoStr = line.substring(flowLogIdx + "flowLog".length() + 2, line.lastIndexOf("}") + 1);
                        FlowLogInfo flowLogInfo = JSON.parseObject(logInfoStr, FlowLogInfo.class);
                        logInfoList.add(flowLogInfo);
                    } catch (Exception e) {
                        RVLogger.e("ApiCallProcedureFragment", "run: " + line.replace("flowLog", ""), e);
                    }
                } else if (errorLogIdx >= 0) {
                    try {
                        String logInfoStr = line.substring(errorLogIdx + "errorLog".length() + 2, line.lastIndexOf("}") + 1);
                        ErrorLogInfo errorLogInfo = JSON.parseObject(logInfoStr, ErrorLogInfo.class);
                        logInfoList.add(errorLogInfo);
                    } catch (Exception e) {
                        RVLogger.e("ApiCallProcedureFragment", "run: " + line.replace("flowLog", ""), e);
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
        // Each log entry is matched against the templates in list order and stops at the first
        // match, so one entry fills at most one template, while one template can be matched by
        // many entries, each later one overwriting detail.
        for (LogInfo info : logInfoList) {
            Iterator<ApiCallProcedureFragment.ApiCallItem> iterator = templates.iterator();
            while (iterator.hasNext()) {
                ApiCallProcedureFragment.ApiCallItem item = iterator.next();
                if (info instanceof FlowLogInfo) {
                    FlowLogInfo flowLogInfo = (FlowLogInfo) info;
                    // A flow entry matches when its eventId equals the template's ignoring case,
                    // or when its info text merely contains the template's eventId.
                    if (flowLogInfo.eventId.equalsIgnoreCase(item.eventId) || flowLogInfo.info.contains(item.eventId)) {
                        item.detail = info.appId + "____" + flowLogInfo.info + "____" + flowLogInfo.ext;
                        try {
                            // info is split on "____" into stage, API name and, for internalAPI, a
                            // JSON argument; for "s1____internalAPI____{"method":"getX"}" the
                            // group key is s1 and the label internalAPI.getX. With fewer than two
                            // parts the index lookup throws and the catch below handles it.
                            String stageKey = ((FlowLogInfo) info).info.split("____")[0];
                            String targetKey = stageKey;
                            String apiKey = ((FlowLogInfo) info).info.split("____")[1];
                            if (TextUtils.equals(apiKey, "internalAPI")) {
                                apiKey = apiKey + "." + JSONObject
                                        .parseObject(((FlowLogInfo) info).info.split("____")[2]).getString("method");
                            }
                            // A blacklisted API ends the template scan for this entry, so it
                            // reaches neither groups nor the result, although item.detail has
                            // already been set.
                            if (fragment.blackApis.contains(apiKey)) {
                                break;
                            }
                            boolean isNewGroup = true;
                            // Linear search by stage key; a match appends the item's description
                            // as a new title line, so a stage logged three times has a title of
                            // its first API name plus three description lines.
                            for (ApiCallProcedureFragment.ApiCallGroup group : groups) {
                                if (TextUtils.equals(targetKey, group.groupKey)) {
                                    group.title = group.title + "\n" + item.description;
                                    group.items.add(ApiCallProcedureFragment.ApiCallItem.copy(item));
                                    isNewGroup = false;
                                    break;
                                }
                            }
                            if (isNewGroup) {
                                ApiCallProcedureFragment.ApiCallGroup apiCallApiGroup = new ApiCallProcedureFragment.ApiCallGroup();
                                apiCallApiGroup.groupKey = targetKey;
                                apiCallApiGroup.title = apiKey + "\n" + item.description;
                                apiCallApiGroup.items.add(ApiCallProcedureFragment.ApiCallItem.copy(item));
                                groups.add(apiCallApiGroup);
                            }
                            // The label is written on the shared template item before copying, so
                            // the entry added to the result carries this log entry's API name.
                            item.label = apiKey;
                            result.add(ApiCallProcedureFragment.ApiCallItem.copy(item));
                        } catch (Exception e) {
                            // Parse failures become a RuntimeException only in debuggable apps,
                            // thrown from the background thread; otherwise the entry is skipped
                            // without a log.
                            if (CommonUtils.isAppDebuggable()) {
                                throw new RuntimeException(e.getCause() + e.getMessage() + " " + flowLogInfo.info);
                            }
                        }
                        break;
                    } else
                        continue;
                } else if (info instanceof ErrorLogInfo) {
                    ErrorLogInfo errorLogInfo = (ErrorLogInfo) info;
                    // An error entry matches when its errorCode equals the template's eventId
                    // ignoring case, or its errorMsg contains it. Matched error entries are
                    // grouped but never added to the returned list.
                    if (errorLogInfo.errorCode.equalsIgnoreCase(item.eventId) || errorLogInfo.errorMsg.contains(item.eventId)) {
                        item.detail = info.appId + "____" + errorLogInfo.errorMsg + "____" + info.ext;
                        try {
                            // This group has no groupKey, so a later flow entry, whose stage key
                            // comes from split and is never null, cannot merge into it.
                            ApiCallProcedureFragment.ApiCallGroup apiCallApiGroup = new ApiCallProcedureFragment.ApiCallGroup();
                            apiCallApiGroup.title = "兜底异常";
                            apiCallApiGroup.items.add(ApiCallProcedureFragment.ApiCallItem.copy(item));
                            groups.add(apiCallApiGroup);
                        } catch (Exception e) {
                            if (CommonUtils.isAppDebuggable()) {
                                throw new RuntimeException(e.getCause() + e.getMessage() + " " + info);
                            }
                        }
                        break;
                    } else
                        continue;
                } else {
                    continue;
                }
            }
        }
        return result;
    }

    protected void onResultReady(List<ApiCallProcedureFragment.ApiCallItem> result) {
        // Clear-then-add replaces the groups, so an empty log leaves the list empty; the adapter
        // is notified only after groupList and the error lookup are updated.
        fragment.groupList.clear();
        fragment.groupList.addAll(groups);
        fragment.findPossibleErrorInfo(result);
        fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(result);
    }

}
