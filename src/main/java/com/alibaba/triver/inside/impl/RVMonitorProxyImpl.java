/*
 * Implements RVMonitor by turning performance, behavior, error and log calls into records for
 * other proxies and for the logger. performance wraps the stage and data maps in a JSON envelope
 * with app headers and sends it to IPerformanceAndErrorTracker. For the app-startup topic it can
 * also post a stage message over IPC, and it records the latest stage on the current app. behavior
 * routes a type string to the matching ITriverMonitorProxy method, and error fills in missing
 * context from the page before forwarding. flowLog either hands off to IRemoteLogProxy or builds a
 * JSON line for RVLogger, and errorLog always builds a JSON line. The three app-info fields are
 * the only state, filled lazily by initAppInfo.
 */
package com.alibaba.triver.inside.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcClientKernelUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.trace.IRemoteLogProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RVMonitorProxyImpl implements RVMonitor {
    /**
     * Cached env values sent as the X-appKey, X-appVersion and X-envIndex headers. Each is
     * reloaded from IEnvProxy while it is still empty, so a missing value is tried again on every
     * performance call.
     */
    private String appKey;
    private String appVersion;
    private String envIndex;

    /**
     * Envelope: version "1.0", the topic, headers with a timestamp and app info, and a value
     * object holding the four maps under their own names. Only JSONException is caught at this
     * level, so other errors from conversion or sending reach the caller.
     */
    @Override
    public void performance(String topic, Map<String, Object> commonDatas, Map<String, Object> extDatas, Map<String, Long> stages, Map<String, Object> events) {
        try {
            initAppInfo();
            JSONObject valueObj = new JSONObject();
            valueObj.put("version", "1.0");
            valueObj.put("topic", topic);

            JSONObject headers = new JSONObject();
            headers.put("X-timestamp", System.currentTimeMillis());
            headers.put("X-appKey", this.appKey);
            headers.put("X-appVersion", this.appVersion);
            headers.put("X-envIndex", this.envIndex);
            valueObj.put("headers", headers);

            JSONObject values = new JSONObject();
            values.put("commonDatas", (JSONObject) JSON.toJSON(commonDatas));
            values.put("extDatas", (JSONObject) JSON.toJSON(extDatas));
            values.put("stages", (JSONObject) JSON.toJSON(stages));
            values.put("events", (JSONObject) JSON.toJSON(events));
            valueObj.put("value", values);
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerf(buildProcedureName(topic), valueObj.toString());

            // Runs only for topic RV_APP_STARTUP. The IPC message is sent only when a marker file
            // exists on the device, but the current stage is saved either way. Failures here are
            // logged and do not affect the perf record already sent.
            try {
                //tmq msg log
                if ("RV_APP_STARTUP".equals(topic)) {
                    boolean supportDebug = new File("/data/local/tmp/.apm_online").exists();
                    if (supportDebug) {
                        JSONArray stageArray = new JSONArray();
                        Long jumpAppStart = stages.get("jumpAppStart");
                        Long firstScreen = stages.get("firstScreen");
                        // A single stage entry named firstScreen spans from jumpAppStart to
                        // firstScreen; either bound is null if the key is absent from stages.
                        JSONObject jobj = new JSONObject();
                        jobj.put("stageName", "firstScreen");
                        jobj.put("beginTime", jumpAppStart);
                        jobj.put("endTime", firstScreen);
                        stageArray.add(jobj);
                        JSONObject extra = new JSONObject();
                        // extDatas is merged after commonDatas, so on a shared key the ext value
                        // wins.
                        extra.putAll(commonDatas);
                        extra.putAll(extDatas);
                        Bundle params = new Bundle();
                        params.putString("stage", stageArray.toJSONString());
                        params.putString("extra", extra.toJSONString());
                        IpcClientKernelUtils.sendMsgToServer("AriverMsg_App", 203, params);
                    }
                    saveCurrentStage(stages);
                }
            } catch (Throwable t1) {
                RVLogger.e("Triver:RVMonitor", "msg log for tmq error", t1);
            }

        } catch (JSONException je) {
            RVLogger.w(Log.getStackTraceString(je));
        }
    }

    /**
     * Picks the stage with the largest timestamp, skipping appInfoStartStub, and stores its name
     * as "currentStage" in the current app's scene params. Example: {jumpAppStart: 100,
     * firstScreen: 250, appInfoStartStub: 300} stores "firstScreen". On a tie the first key met
     * stays, because the test is strictly greater. If no value exceeds 0, an empty name is stored.
     */
    private void saveCurrentStage(Map<String, Long> stages) {
        try {
            App app = AppLifecycleExtension.getCurrentApp();
            if (stages != null &&  app != null && app.getSceneParams() != null) {
                long latestTime = 0;
                String latestStage = "";
                for (String key : stages.keySet()) {
                    if (stages.get(key) > latestTime && !TextUtils.equals(key, "appInfoStartStub")) {
                        latestTime = stages.get(key);
                        latestStage = key;
                    }
                }
                app.getSceneParams().putString("currentStage", latestStage);
            }
        } catch (Exception e) {
            RVLogger.e("Triver:RVMonitor",  "getLatestStage", e);
        }
    }

    /**
     * Example: topic "RV_APP_STARTUP" with utdId "u1" gives
     * "RV_APM/u1/monitor/procedure/RV_APP_STARTUP". A null or empty topic gives "default".
     */
    private String buildProcedureName(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return "default";
        }
        return "RV_APM/" + RVProxy.get(IEnvProxy.class).getEnvValue("utdId") + "/monitor/procedure/" + topic;
    }

    private void initAppInfo() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = RVProxy.get(IEnvProxy.class).getEnvValue("appKey");
        }
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = RVProxy.get(IEnvProxy.class).getEnvValue("appVersion");
        }
        if (TextUtils.isEmpty(envIndex)) {
            envIndex = RVProxy.get(IEnvProxy.class).getEnvValue("envIndex");
        }
    }

    /**
     * A null or empty type returns before any proxy call, and unknown types are ignored. The
     * property and utparam branches convert params with toStringMap; the utparam branches also
     * serialise that map to a JSON string.
     */
    @Override
    public void behavior(Page page, String type, Map<String, Object> extParams, Map<String, Object> params, BridgeCallback callback) {
        RVLogger.d("TRMonitor", "behavior: [type]" + type);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("pageAppear".equals(type)) {
            RVProxy.get(ITriverMonitorProxy.class).pageAppear(page);
        } else if ("pageDisappear".equals(type)) {
            RVProxy.get(ITriverMonitorProxy.class).pageDisappear(page);
        } else if ("skipPage".equals(type)) {
            RVProxy.get(ITriverMonitorProxy.class).skipPage(page);
        } else if ("customAdvance".equals(type)) {
            // Reads ids and arguments directly from params. "args" must be a JSONObject and is
            // converted to a String map, and extParams is passed through unchanged.
            String spmId = (String) params.get("eventId");
            String pageName = (String) params.get("pageName");
            String arg1 = (String) params.get("arg1");
            String arg2 = (String) params.get("arg2");
            String arg3 = (String) params.get("arg3");
            Map<String, String> args = JSONUtils.jsonToMap((JSONObject) params.get("args"), new HashMap<String, String>());
            RVProxy.get(ITriverMonitorProxy.class).customAdvance(spmId, pageName, arg1, arg2, arg3, args, extParams);
        } else if ("updatePageName".equals(type)) {
            RVProxy.get(ITriverMonitorProxy.class).updatePageName(page, (String) params.get("pageName"));
        } else if ("updatePageUrl".equals(type)) {
            RVProxy.get(ITriverMonitorProxy.class).updatePageUrl(page, (String) params.get("pageUrl"));
        } else if ("updatePageProperties".equals(type)) {
            Map<String, String> properties = toStringMap(params);
            RVProxy.get(ITriverMonitorProxy.class).updatePageProperties(page, properties);
        } else if ("updateNextPageProperties".equals(type)) {
            Map<String, String> properties = toStringMap(params);
            RVProxy.get(ITriverMonitorProxy.class).updateNextPageProperties(page, properties);
        } else if ("updatePageUtparam".equals(type)) {
            Map<String, String> properties = toStringMap(params);
            RVProxy.get(ITriverMonitorProxy.class).updatePageUtparam(page, JSON.toJSONString(properties));
        } else if ("updateNextPageUtparam".equals(type)) {
            Map<String, String> properties = toStringMap(params);
            RVProxy.get(ITriverMonitorProxy.class).updateNextPageUtparam(page, JSON.toJSONString(properties));
        }
    }

    /**
     * Converts each value with toString; a null params gives an empty map rather than null.
     */
    private HashMap<String, String> toStringMap(Map<String, Object> params) {
        HashMap<String, String> properties = new HashMap<>();
        if (params == null) {
            return properties;
        }

        for (String key : params.keySet()) {
            Object value = params.get(key);
            properties.put(key, value.toString());
        }

        return properties;
    }

    /**
     * Adds values only for keys the caller left out, so the caller's values always win. When
     * extParams is non-null, the keys are added to that same map object, so the caller sees them
     * afterwards. A null page falls back to the current page; if there is none, only "version" is
     * defaulted.
     */
    @Override
    public void error(Page page, String errorCode, String type, String subType,
                      Map<String, Object> extParams, Map<String, Object> exParams) {
        Map<String, Object> transportParams = extParams == null ? new HashMap<String, Object>() : extParams;
        if (page == null) {
            page = AppLifecycleExtension.getCurrentPage();
        }
        if (page != null) {
            if (!transportParams.containsKey("appId") && page.getApp() != null) {
                transportParams.put("appId", page.getApp().getAppId());
            }
            if (!transportParams.containsKey("url")) {
                transportParams.put("url", page.getPageURI());
            }
            // The AppModel lookups can fail at several levels. Any Throwable is logged, and the
            // keys gathered so far are kept.
            try {
                if (page.getApp() != null) {
                    AppModel appModel = (AppModel) page.getApp().getSceneParams().get("appInfo");
                    if (appModel != null) {
                        if (!transportParams.containsKey("templateId")) {
                            transportParams.put("templateId", appModel.getAppInfoModel().getTemplateConfig().getTemplateId());
                        }
                        if (!transportParams.containsKey("bizType") && appModel.getExtendInfos() != null) {
                            transportParams.put("bizType", appModel.getExtendInfos().getString("bizType"));
                        }
                        if (!transportParams.containsKey("subBizType") && appModel.getExtendInfos() != null) {
                            transportParams.put("subBizType", appModel.getExtendInfos().getString("subBizType"));
                        }
                    }
                }
            } catch (Throwable t) {
                RVLogger.w(Log.getStackTraceString(t));
            }
        }
        if (!transportParams.containsKey("version")) {
            transportParams.put("version", "");
        }
        RVProxy.get(ITriverMonitorProxy.class).error(errorCode, type, subType, transportParams, exParams);
    }

    /**
     * TR_REMOTE_LOG events go to IRemoteLogProxy and return early; nothing is sent if that proxy
     * or extParams is missing. Other events become a JSON record for RVLogger. Any Throwable is
     * logged as a warning.
     */
    @Override
    public void flowLog(String eventId, String eventType, String step, String status, String resultDesc, Map<String, Object> extParams) {
        try {
            if ("TR_REMOTE_LOG".equals(eventId)){
                IRemoteLogProxy logProxy = RVProxy.get(IRemoteLogProxy.class);
                if (logProxy == null){
                    return;
                }
                if (extParams == null) {
                    return;
                }
                // eventName becomes module, moduleName becomes submodule and errorMessage becomes
                // action. errorCode defaults to 0, isEvent defaults to true, and ext must be a
                // Map. A value of the wrong type throws ClassCastException, which the outer
                // handler catches.
                String module = extParams.containsKey("eventName") ? (String) extParams.get("eventName") : null;
                String submodule = extParams.containsKey("moduleName") ? (String) extParams.get("moduleName") : null;
                String action = extParams.containsKey("errorMessage") ? (String) extParams.get("errorMessage") : null;
                Integer errorCode = extParams.containsKey("errorCode") ? (Integer) extParams.get("errorCode") : Integer.valueOf(0);
                boolean mustSend = extParams.containsKey("isEvent") ? (Boolean) extParams.get("isEvent") : true;
                IRemoteLogProxy.LogLevel logLevel = extParams.containsKey("logLevel") ? (IRemoteLogProxy.LogLevel) extParams.get("logLevel") : null;
                Map<String, Object> moreParams = extParams.containsKey("ext") && extParams.get("ext") != null ? (Map<String, Object>) extParams.get("ext") : null;
                // When isEvent is true or absent an event log is sent; when it is false a point
                // log is sent with the same arguments.
                if (mustSend) {
                    logProxy.eventLogWithError(submodule, logLevel, module, status, eventType, resultDesc, errorCode, action, moreParams);
                } else {
                    logProxy.pointLogWithError(submodule, logLevel, module, status, eventType, resultDesc, errorCode, action, moreParams);
                }
                return;
            }

            if (extParams == null) {
                extParams = new HashMap<>();
            }
            // Values are stored under keys other than the parameter names: eventType as info, step
            // as stage, status as appId and resultDesc as pageName. Null or empty values become
            // empty strings.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventId", TextUtils.isEmpty(eventId) ? "" : eventId);
            jsonObject.put("info", TextUtils.isEmpty(eventType) ? "" : eventType);
            jsonObject.put("stage", TextUtils.isEmpty(step) ? "" : step);
            jsonObject.put("appId", TextUtils.isEmpty(status) ? "" : status);
            jsonObject.put("pageName", TextUtils.isEmpty(resultDesc) ? "" : resultDesc);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            JSONObject ext = new JSONObject();
            try {
                // Copies extParams entry by entry; if this fails partway, the entries copied so
                // far are kept.
                for (Map.Entry<String, Object> param : extParams.entrySet()) {
                    if (param != null) {
                        ext.put(param.getKey(), param.getValue());
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            jsonObject.put("ext", ext);
            jsonObject.put("processName", ProcessUtils.getProcessName());

            // The record is written at error level only when CommonUtils.canShowTools() allows it,
            // and at debug level every time.
            if (CommonUtils.canShowTools()){
                RVLogger.e("Triver.flowLog", jsonObject.toJSONString());
            }


            RVLogger.d("flowLog", jsonObject.toJSONString());
        }catch (Throwable t){
            RVLogger.w(Log.getStackTraceString(t));
        }
    }

    /**
     * Same record layout as flowLog, but each parameter is stored under its own name. A null
     * extParams throws inside the inner try and leaves ext empty. Any other failure is swallowed
     * by the outer catch, so the method never throws.
     */
    @Override
    public void errorLog(String errorCode, String errorMsg, String subType, String appId, String pageName, Map<String, Object> extParams) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode", TextUtils.isEmpty(errorCode) ? "" : errorCode);
            jsonObject.put("errorMsg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
            jsonObject.put("subType", TextUtils.isEmpty(subType) ? "" : subType);
            jsonObject.put("appId", TextUtils.isEmpty(appId) ? "" : appId);
            jsonObject.put("pageName", TextUtils.isEmpty(pageName) ? "" : pageName);
            jsonObject.put("timeStamp", System.currentTimeMillis());
            JSONObject ext = new JSONObject();
            try {
                for (Map.Entry<String, Object> param : extParams.entrySet()) {
                    if (param != null) {
                        ext.put(param.getKey(), param.getValue());
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            jsonObject.put("ext", ext);
            jsonObject.put("processName", ProcessUtils.getProcessName());
            if (CommonUtils.canShowTools()){
                RVLogger.e("Triver.errorLog", jsonObject.toJSONString());
            }
            // Unlike flowLog, the record is always written at error level, and a second time under
            // "Triver.errorLog" when tools can be shown.
            RVLogger.e("errorLog", jsonObject.toJSONString());
        }catch (Throwable t){

        }
    }
}
