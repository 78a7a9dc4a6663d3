/*
 * Routes Triver monitoring calls to two backends: performance data, stages and events go to the
 * kernel RVPerformanceTracker keyed by the app and its current page URL, while page exposure, page
 * properties, control clicks and custom events go to the UT analytics default tracker. Error
 * reports are assembled into an ErrorReport and sent through IPerformanceAndErrorTracker. The
 * performance methods share one failure policy: the exception is rethrown in debuggable builds and
 * only logged otherwise. The UT methods return true once the call is made, and only customAdvance
 * can report false.
 */
package com.alibaba.triver.inside.impl;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVPerformanceTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.monitor.ErrorReport;
import com.alibaba.triver.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.utils.CommonUtils;
import com.alibaba.triver.utils.PageUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPageContext;

public class TriverMonitorProxyImpl implements ITriverMonitorProxy {
    private static final String TAG = "TriverMonitorProxyImpl";

    /**
     * Hands the performance tracker a whitelist of two stage names, firstScreenPaint and
     * screenPaint_, as soon as the proxy is constructed; a failure here aborts construction only
     * in debuggable builds.
     */
    public TriverMonitorProxyImpl() {
        try {
            List<String> performanceStageReentrantWhiteList = new ArrayList<>();
            performanceStageReentrantWhiteList.add("firstScreenPaint");
            performanceStageReentrantWhiteList.add("screenPaint_");
            RVProxy.get(RVPerformanceTracker.class).setPerformanceStageReentrantWhiteList(performanceStageReentrantWhiteList);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, e);
            }
        }
    }

    @Override
    public void addData2Performance(App app, String key, String data) {
        try {
            // The page URL comes from PageUtils.getCurrentPageUrl at the moment of the call, so
            // the record is filed under whatever page is current when this runs.
            RVProxy.get(RVPerformanceTracker.class).addData2Performance(app, PageUtils.getCurrentPageUrl(app), key, data);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, "addData2Performance with name=" + key + " data=" + data, e);
            }
        }
    }

    @Override
    public void addDatas2Performance(App app, String key, Map<String, String> data) {
        try {
            RVProxy.get(RVPerformanceTracker.class).addDatas2Performance(app, PageUtils.getCurrentPageUrl(app), key, data);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, "addData2Performance with name=" + key + " datas=" + data, e);
            }
        }
    }

    @Override
    public void addStagePerformance(App app, String stage) {
        try {
            // The debug log stamps SystemClock.elapsedRealtime, milliseconds since boot, while the
            // tracker call itself is given no timestamp.
            RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "stagePerformance name:" + stage + ", timestamp:" + SystemClock.elapsedRealtime());
            RVProxy.get(RVPerformanceTracker.class).track(app, PageUtils.getCurrentPageUrl(app), stage);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, "addData2Performance with name=" + stage, e);
            }
        }
    }

    @Override
    public void addStagePerformance(App app, String stage, long timestamp) {
        try {
            // This overload passes the caller's timestamp through, so a stage can be recorded
            // after it happened; the logged time is that given value, not the current clock.
            RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "stagePerformance name:" + stage + ", timestamp:" + timestamp);
            RVProxy.get(RVPerformanceTracker.class).track(app, PageUtils.getCurrentPageUrl(app), stage, timestamp);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, "addData2Performance with name=" + stage, e);
            }
        }

    }

    @Override
    public void addEvent2Performance(App app, String eventName, Map<String, String> eventInfo) {
        try {
            RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "eventPerformance name:" + eventName + ", timestamp:" + SystemClock.elapsedRealtime());
            RVProxy.get(RVPerformanceTracker.class).addEvent2Performance(app, PageUtils.getCurrentPageUrl(app), eventName, eventInfo);
        } catch (Exception e) {
            if (CommonUtils.isAppDebuggable()) {
                throw e;
            } else {
                RVLogger.e(TAG, "addData2Performance with name=" + eventName, e);
            }

        }
    }

    @Override
    public void error(String from, String errCode, String errMsg
            , Map<String, Object> deviceInfo, Map<String, Object> extInfo) {
        ErrorReport errorInfo = new ErrorReport();
        errorInfo.businessType = from;
        errorInfo.aggregationType = "CONTENT";
        // When a JSAPI result error arrives without an error code, the jsapiName from extInfo
        // becomes the exception code; a missing extInfo or key turns into the string "null"
        // through concatenation. Reports whose code is tinyDebugConsole are dropped and nothing is
        // sent.
        if (TextUtils.isEmpty(errCode) && "RV_JSAPI_RESULT_ERROR".equals(from)) {
            errorInfo.exceptionCode = "" + (extInfo != null ? extInfo.get("jsapiName") : null);

            if ("tinyDebugConsole".equals(errorInfo.exceptionCode)) {
                return;
            }
        } else {
            errorInfo.exceptionCode = errCode;
        }
        //错误描述
        if (!TextUtils.isEmpty(errMsg)) {
            errorInfo.exceptionDetail = errMsg;
        } else {
            // Without a message, the detail falls back to deviceInfo and extInfo serialized as
            // JSON and joined by an underscore, for example {"a":1}_{"b":2}.
            errorInfo.exceptionDetail = JSONObject.toJSONString(deviceInfo) + "_" + JSONObject.toJSONString(extInfo);
        }
        errorInfo.exceptionVersion = "0.0.1";
        // exceptionArgs carries the same two maps again as JSON strings under commonDatas and
        // extDatas; a missing deviceInfo is only logged and the report is still sent.
        HashMap<String, String> otherinfos = new HashMap<String, String>();
        if (null != deviceInfo) {
            otherinfos.put("commonDatas", JSONObject.toJSONString(deviceInfo));
        } else {
            RVLogger.e("TRMonitor", "error report but without common datas");
        }
        if (null != extInfo) {
            otherinfos.put("extDatas", JSONObject.toJSONString(extInfo));
        }
        errorInfo.exceptionArgs = otherinfos;
        RVProxy.get(IPerformanceAndErrorTracker.class).sendErr(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), errorInfo);

    }

    @Override
    public boolean pageAppear(Object pageObj) {
        RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "pageAppear");
        // pageAppearDonotSkip runs for any page object before the Page check; only Triver pages
        // also get the utparam-cnt property, and true is returned either way.
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageObj);
        if (pageObj instanceof Page) {
            AppPageContext appPageContext = new TriverPageWrapper((Page) pageObj, new TriverAppWrapper(((Page) pageObj).getApp()));
            Map<String, String> updateMap = new HashMap<>();
            JSONObject cntJson = new JSONObject();
            // utparam-cnt is a JSON string holding miniapp_object_type (index when isSubPage is
            // false, subpage otherwise), miniapp_id, and miniapp_template_id only when a template
            // id exists, e.g. {"miniapp_object_type":"index","miniapp_id":"123"}.
            cntJson.put("miniapp_object_type", !appPageContext.isSubPage() ? "index" : "subpage");
            cntJson.put("miniapp_id", appPageContext.getAppWrapper().getAppId());
            if (null != appPageContext.getAppWrapper().getTemplateId2()) {
                cntJson.put("miniapp_template_id", appPageContext.getAppWrapper().getTemplateId2());
            }
            updateMap.put("utparam-cnt", cntJson.toJSONString());
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, updateMap);
        }
        return true;
    }

    @Override
    public boolean pageDisappear(Object pageObj) {
        RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "pageDisappear");
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObj);
        return true;
    }

    @Override
    public boolean skipPage(Object pageObj) {
        UTAnalytics.getInstance().getDefaultTracker().skipPage(pageObj);

        return true;
    }

    @Override
    public boolean updatePageName(Object pageObj, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(pageObj, pageName);
        return true;
    }

    @Override
    public boolean updatePageUrl(Object pageObj, String pageUrl) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageUrl(pageObj, Uri.parse(pageUrl));
        return true;
    }

    @Override
    public boolean updatePageProperties(Object pageObj, Map<String, String> pageProperties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, pageProperties);
        return true;
    }

    @Override
    public boolean updateNextPageProperties(Object pageObj, Map<String, String> properties) {
        // pageObj is not passed on here, because the UT call takes only the properties; the same
        // holds for updateNextPageUtparam.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
        return true;
    }

    @Override
    public boolean updatePageUtparam(Object pageObj, String pageUtparam) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(pageObj, pageUtparam);
        return true;
    }

    @Override
    public boolean updateNextPageUtparam(Object pageObj, String utparam) {
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(utparam);
        return true;
    }

    @Override
    public boolean controlHit(String controlName, Map<String, String> arg) {
        // Every control hit is sent under the fixed page name Page_MiniApp with the caller's
        // control name and properties.
        UTHitBuilders.UTControlHitBuilder controlHitBuilder = new UTHitBuilders.UTControlHitBuilder("Page_MiniApp", controlName);
        controlHitBuilder.setProperties(arg);
        UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        return true;
    }

    @Override
    public boolean customAdvance(String eventId, String eventName, String arg1, String arg2, String arg3, Map<String, String> properties) {
        // Delegates to the seven-argument overload with a null logKey.
        return customAdvance(eventId, eventName, arg1, arg2, arg3, properties, null);
    }

    /**
     * wraps ut @EventId & @Arg & @Properties fields into a custom hit
     *
     * @param eventId   event id
     * @param eventName event name
     * @param arg1      arg1
     * @param arg2      arg2
     * @param arg3      arg3
     * @param arg       customized filed
     * @param logKey    unused filed
     * @return isSuc
     */
    @Override
    public boolean customAdvance(String eventId, String eventName, String arg1, String arg2, String arg3, Map<String, String> arg, Map<String, Object> logKey) {
        // eventId must be a decimal integer string: for "2101" the hit is built with event id
        // 2101, while a non-numeric or null id is logged as a warning and returns false without
        // sending anything.
        int evntId = -1;
        try {
            evntId = Integer.parseInt(eventId);
        } catch (NumberFormatException e) {
            RVLogger.w(Log.getStackTraceString(e));
            return false;
        }
        UTOriginalCustomHitBuilder customHitBuilder = new UTOriginalCustomHitBuilder(eventName, evntId, arg1, arg2, arg3, arg);
        UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
        return true;
    }

}
