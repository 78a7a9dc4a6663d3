/*
 * Template-method base for snapshot preload jobs: the final preLoad calls the data, extra-data and
 * JS-URL hooks in that order and returns true, so the scheduler caches Boolean.TRUE under
 * Boolean.class.
 */
package com.alibaba.triver.preload.basic;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.preload.core.PreloadJob;
import com.alibaba.triver.preload.core.PreloadScheduler;

import java.io.Serializable;
import java.util.Map;

public abstract class BasicTemplateSnapshotPreloadJob implements PreloadJob<Boolean>, Serializable {
    private static final String ORI_URL_KEY="ori_url";

    @Override
    public final Boolean preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType) {
        // The hooks' return values are dropped here, so only their side effects last.
        getTemplateSnapshotData(params);
        getTemplateSnapshotExtraData(params);
        getTemplateSnapshotJSUrl(params);
        return true;
    }

    protected abstract JSONObject getTemplateSnapshotData(Map<String, Object> params);

    protected abstract String getTemplateSnapshotJSUrl(Map<String, Object> params);

    protected JSONObject getTemplateSnapshotExtraData(Map<String, Object> params){
        return null;
    }

    /**
     * Requires params to hold a StartClientBundle under "startParamsBundle"; a null params map or
     * a missing bundle throws NullPointerException.
     */
    protected String getLaunchUrl(Map<String, Object> params){
        StartClientBundle startClientBundle = (StartClientBundle) params.get("startParamsBundle");
        return startClientBundle.startParams.getString(ORI_URL_KEY);
    }
    @Override
    public Class<Boolean> getResultClazz() {
        return Boolean.class;
    }
}
