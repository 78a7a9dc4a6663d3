/*
 * Sends Triver monitoring data to AppMonitor: alarms as success or failure commits, counters as
 * double values, and stats as dimension and measure sets built from JSON objects.
 * commitTriverLaunch and commitTriverJSAPI build a shared dimension object from the event, filled
 * in from the current page's app model, and pass it through trackStat under module "Triver". Every
 * public method catches Throwable, so a monitoring failure is only logged and never reaches the
 * caller.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.triver.extensions.AppLifecycleExtension;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Iterator;

import unnamed.AppMonitorEvent;

public class TriverAppMonitorProxyImpl implements ITriverAppMonitorProxy {
    private static final String LOG_TAG = "TriverAppMonitorProxy";

    @Override
    public void trackAlarm(boolean success, String module, String monitorPoint, String errorCode, String errorMsg, String args) {
        try {
            // Success commits carry only args, while failure commits also carry the error code and
            // message.
            if (success) {
                AppMonitor.Alarm.commitSuccess(module, monitorPoint, args);
            } else {
                AppMonitor.Alarm.commitFail(module, monitorPoint, args, errorCode, errorMsg);
            }
            // The detailed debug line is written only in debuggable builds, unlike trackStat,
            // which logs each commit.
            if (CommonUtils.isAppDebuggable()) {
                RVLogger.d("TRMonitor", "AppMonitor.trackAlarm ----module:" + module +
                        ", monitorPoint:" + monitorPoint + ", errorCode:" + errorCode + ",errorMsg:" + errorMsg + ",args:" + args);
            }
        } catch (Throwable t) {
            RVLogger.e(LOG_TAG, t);
        }
    }

    @Override
    public void trackStat(String module, String monitorPoint, JSONObject jsonDimension, JSONObject jsonMeasure) {
        try {
            // With no dimensions or a null measure object, nothing is registered, committed or
            // logged.
            if (jsonDimension != null && jsonDimension.size() >= 1 && jsonMeasure != null) {
                //record dimension
                DimensionSet dimensionSet = DimensionSet.create();
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                // Each dimension key is declared in the set and given its value as a string, so
                // the declared schema and the values always share the same keys.
                Iterator<String> itDimension = jsonDimension.keySet().iterator();
                while (itDimension.hasNext()) {
                    String key = itDimension.next();
                    dimensionSet.addDimension(new Dimension(key));
                    dimensionValueSet.setValue(key, jsonDimension.getString(key));
                }

                //record measure
                MeasureSet measureSet = MeasureSet.create();
                MeasureValueSet measureValueSet = MeasureValueSet.create();
                // Measure values are read with getDoubleValue, so each measure is committed as a
                // double.
                Iterator<String> itMeasure = jsonMeasure.keySet().iterator();
                while (itMeasure.hasNext()) {
                    String key = itMeasure.next();
                    measureSet.addMeasure(new Measure(key));
                    measureValueSet.setValue(key, jsonMeasure.getDoubleValue(key));
                }
                String registedKey = module + monitorPoint;

                // Registration runs on every call with this call's key sets, immediately before
                // the commit that uses them.
                AppMonitor.register(module, monitorPoint, measureSet, dimensionSet, true);
                AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
                RVLogger.d("TRMonitor", "AppMonitor.trackStat---- module:" + module +
                        ", monitorPoint:" + monitorPoint + ", dim:" + jsonDimension.toString() + ",measure:" + jsonMeasure.toString());
            }
        } catch (Throwable t) {
            RVLogger.e(LOG_TAG, t);
        }
    }

    @Override
    public void trackCounter(String module, String monitorPoint, int value, String eventName) {
        // The int count is widened to double for the counter API, for example 3 becomes 3.0.
        double doubleValue = value;
        try {

            AppMonitor.Counter.commit(module, monitorPoint, eventName, doubleValue);
        } catch (Throwable t) {
            RVLogger.e(LOG_TAG, t);
        }
    }

    @Override
    public void commitTriverLaunch(AppMonitorEvent event) {
        try {
            JSONObject jsonDim = buildCommonParams(event);
            // Launch stats add the stage as a dimension and send the event status as the only
            // measure.
            jsonDim.put("stage", event.stage);
            JSONObject jsonMeasure = new JSONObject();
            jsonMeasure.put("status", event.status);
            this.trackStat("Triver", "Launch", jsonDim, jsonMeasure);

        } catch (Throwable t) {
            RVLogger.w(LOG_TAG, t.getMessage());
        }
    }

    @Override
    public void commitTriverJSAPI(AppMonitorEvent event, String apiName, Double cost, String errorMsg) {
        try {
            JSONObject jsonDim = buildCommonParams(event);
            jsonDim.put("apiName", apiName);
            // The status is sent both as a dimension and as the only measure.
            jsonDim.put("status", event.status);
            jsonDim.put("error", cost);
            jsonDim.put("errorMessage", errorMsg);
            JSONObject jsonMeasure = new JSONObject();
            jsonMeasure.put("status", event.status);

            this.trackStat("Triver", "API", jsonDim, jsonMeasure);

        } catch (Throwable t) {
            RVLogger.w(LOG_TAG, t.getMessage());
        }
    }

    /**
     * Builds dimensions shared by both commit methods from the event, then fills gaps from the app
     * model of the current page.
     */
    private JSONObject buildCommonParams(AppMonitorEvent event) {
        JSONObject jsonDim = new JSONObject();
        jsonDim.put("miniAppId", event.appId);
        jsonDim.put("miniAppPage", event.page);
        jsonDim.put("errorCode", event.errorCode);
        jsonDim.put("errorMsg", event.errorMsg);
        jsonDim.put("isFirstPage", event.isFirstPage);
        // These start as empty strings and are replaced only when the app model's extendInfos hold
        // integer values, which are stored as their string form.
        jsonDim.put("bizType", "");
        jsonDim.put("subBizType", "");
        jsonDim.put("miniSdkVersion", "1.0");
        // monitorTime and currentStage come from extraInfo when present, otherwise they default to
        // 0.0 and an empty string.
        if (event.extraInfo != null && event.extraInfo.containsKey("monitorTime")) {
            jsonDim.put("monitorTime", event.extraInfo.get("monitorTime"));
        } else {
            jsonDim.put("monitorTime", 0d);
        }
        if (event.extraInfo != null && event.extraInfo.containsKey("currentStage")) {
            jsonDim.put("currentStage", event.extraInfo.get("currentStage"));
        } else {
            jsonDim.put("currentStage", "");
        }
        String deployVersion = event.deployVersion;
        String developVersion = event.developVersion;
        String templateId = event.templateId;
        // Without a current page, only the event's own values are used.
        Page page = AppLifecycleExtension.getCurrentPage();
        App app = null;
        if (page != null) {
            app = page.getApp();
            if (app != null && app.getSceneParams() != null) {
                // The app model is read from the "appInfo" scene parameter and cast to AppModel.
                AppModel appModel = (AppModel) app.getSceneParams().get("appInfo");
                if (appModel != null && appModel.getExtendInfos() != null) {
                    Integer bizType = appModel.getExtendInfos().getInteger("bizType");
                    Integer subBizType = appModel.getExtendInfos().getInteger("subBizType");
                    if (bizType != null) {
                        jsonDim.put("bizType", bizType.toString());
                    }
                    if (subBizType != null) {
                        jsonDim.put("subBizType", subBizType.toString());
                    }
                }

                // Values already on the event take precedence; the app model fills only those that
                // are empty.
                if (TextUtils.isEmpty(deployVersion) && appModel != null) {
                    deployVersion = appModel.getAppVersion();
                }
                if (TextUtils.isEmpty(developVersion) && appModel != null && appModel.getAppInfoModel() != null) {
                    developVersion = appModel.getAppInfoModel().getDeveloperVersion();
                }
                if (TextUtils.isEmpty(templateId) && appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }
        }
        // These may still be null when neither the event nor the app model supplied them.
        jsonDim.put("deployVersion", deployVersion);
        jsonDim.put("developVersion", developVersion);
        jsonDim.put("templateId", templateId);
        return jsonDim;
    }
}
