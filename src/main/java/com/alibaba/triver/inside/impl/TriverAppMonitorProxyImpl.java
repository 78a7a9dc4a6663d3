/*
 * Forwards monitoring events to AppMonitor: alarms as success or failure, counters as doubles, and
 * stats built from JSON objects whose keys become dimension and measure names. commitTriverLaunch
 * gathers launch fields, fills empty version and template fields from the current page's app
 * model, and reports them through trackStat under module "Triver" and point "Launch". Every method
 * catches any Throwable, so a monitoring failure does not reach the caller.
 */
package com.alibaba.triver.inside.impl;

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

import unnamed.TriverLaunchInfo;

public class TriverAppMonitorProxyImpl implements ITriverAppMonitorProxy{
    private static final String LOG_TAG = "TriverAppMonitorProxy";

    @Override
    public void trackAlarm(boolean eventResult, String monitorModule, String monitorPoint, String actionId, String errMsg, String errCode) {
        try {
            // errCode is the third argument to both commits; on failure, the action id and message
            // follow it.
            if (eventResult) {
                AppMonitor.Alarm.commitSuccess(monitorModule, monitorPoint, errCode);
            } else {
                AppMonitor.Alarm.commitFail(monitorModule, monitorPoint, errCode, actionId, errMsg);
            }
        }catch (Throwable throwable) {
                throwable.printStackTrace();
        }
    }

    @Override
    public void trackStat(String monitorModule, String monitorPoint, JSONObject dimJson, JSONObject measureJson) {
        try {
            // Stats require at least one dimension. An empty but non-null measureJson still passes
            // and commits with no measures.
            if(dimJson == null || dimJson.size()<1 || measureJson == null) {
                return;
            }
            //创建维度列表
            DimensionSet dimensionSet = DimensionSet.create();
            //创建维度值集合
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // Each key both declares a dimension and sets its value, so the set and the values
            // share names. Values are passed as strings.
            for(String key : dimJson.keySet()) {
                dimensionSet.addDimension(new Dimension(key));
                dimensionValueSet.setValue(key, dimJson.getString(key));
            }

            //创建指标列表
            MeasureSet measureSet = MeasureSet.create();
            //创建指标值集合
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            for(String key: measureJson.keySet()) {
                measureSet.addMeasure(new Measure(key));
                // Each measure is read as a double, and a null value reads as 0.
                measureValueSet.setValue(key, measureJson.getDoubleValue(key));
            }
            String monitorKey = monitorModule + monitorPoint;
            // Registration happens on every call before the commit, using the sets just built, so
            // the metric schema follows whatever keys this call carries.
            AppMonitor.register(monitorModule, monitorPoint, measureSet, dimensionSet, true);
            //统计数据
            AppMonitor.Stat.commit(monitorModule, monitorPoint, dimensionValueSet, measureValueSet);

            RVLogger.d("TRMonitor","AppMonitor---- module:"+monitorModule+", monitorPoint:"+monitorPoint+", dim:"+dimJson.toString()+",measure:"+measureJson.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void trackCounter(String monitorModule, String monitorPoint, int counter, String arg) {
        // The int count is widened to a double for the Counter API.
        double value = counter;
        //记录某次量
        try {
            AppMonitor.Counter.commit(monitorModule, monitorPoint, arg, value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void commitTriverLaunch(TriverLaunchInfo launchInfo) {
        try {
            JSONObject dim = new JSONObject();
            dim.put("miniAppId", launchInfo.appId);
            dim.put("stage", launchInfo.stage);
            dim.put("page", launchInfo.page);
            dim.put("errorCode", launchInfo.errorCode);
            dim.put("errorMsg", launchInfo.errorMsg);
            dim.put("isFirstPage", launchInfo.isFirstPage);
            dim.put("bizType", "");
            dim.put("subBizType", "");
            //sdk版本
            dim.put("miniSdkVersion", "1.0.6.5-bugfix3");
            // Values from launchInfo take priority; the app model below only fills the ones left
            // empty.
            String deployVersion = launchInfo.deployVersion;
            String developVersion = launchInfo.developVersion;
            String templateId = launchInfo.templateId;

            Page page = AppLifecycleExtension.getCurrentPage();
            if(page != null) {
                App app = page.getApp();
                if (app != null && app.getSceneParams()!=null) {
                    // The app model comes from the scene params under "appInfo". If another type
                    // is stored there, the cast throws, and the outer catch logs it.
                    AppModel appModel = (AppModel) app.getSceneParams().get("appInfo");
                    if(appModel != null) {
                        if(appModel.getExtendInfos() != null) {
                            // bizType and subBizType stay empty strings unless the extend infos
                            // carry them as integers; for example, 3 is stored as "3".
                            Integer bizType = appModel.getExtendInfos().getInteger("bizType");
                            Integer subBizType = appModel.getExtendInfos().getInteger("subBizType");
                            if (bizType != null) {
                                dim.put("bizType", bizType.toString());
                            }
                            if (subBizType != null) {
                                dim.put("subBizType", subBizType.toString());
                            }
                        }
                        if(TextUtils.isEmpty(deployVersion)) {
                            deployVersion = appModel.getAppVersion();
                        }
                        if(TextUtils.isEmpty(developVersion) && appModel.getAppInfoModel() != null) {
                            developVersion = appModel.getAppInfoModel().getDeveloperVersion();
                        }
                        if(TextUtils.isEmpty(templateId) && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getTemplateConfig() != null) {
                            templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                        }
                    }
                }
            }

            dim.put("deployVersion", deployVersion);
            dim.put("developVersion", developVersion);
            dim.put("templateId", templateId);

            JSONObject measure = new JSONObject();
            // status is the only measure. Since dim always has entries, trackStat never skips this
            // report for lack of dimensions.
            measure.put("status", launchInfo.status);

            trackStat("Triver","Launch", dim, measure);

        } catch (Throwable throwable) {
            // Any failure, including a null launchInfo, is logged as a warning, and the launch is
            // not reported.
            RVLogger.w(LOG_TAG, throwable.getMessage());
        }

    }
}
