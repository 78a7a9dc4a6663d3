/*
 * Provides bridge handlers that save page snapshots and template snapshots, and one that reports
 * whether the app enabled them. Both save handlers reject an empty pagePath with INVALID_PARAM
 * before writing anything. Otherwise they pass the data to the snapshot utilities and return
 * success. The config handler reads two boolean flags from the app's start params and replies
 * through the callback.
 */
package com.alibaba.ariver.jsapi.resource;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.snapshot.RVSnapshotUtils;
import com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils;
import com.alibaba.fastjson.JSONObject;

/**
 * 提供appx截图能力
 */
public class SnapshotBridgeExtension implements BridgeExtension{

    private static final String LOG_TAG = "AriverAPI:SnapshotBridgeExtension";

	@ActionFilter
	@AutoCallback
	@ThreadType(ExecutorType.IO)
	public BridgeResponse saveSnapshot(@BindingNode(App.class) App app, @BindingParam(value = "snapshot") String snapshotData,@BindingParam(value = "pagePath") String pagePath) {
	    if(TextUtils.isEmpty(pagePath)){
	        RVLogger.e(LOG_TAG,"saveSnapshot pagePath is null");
	        return BridgeResponse.INVALID_PARAM;
        }
        // The snapshot is stored for this app under the given page path.
        RVSnapshotUtils.saveSnapshot(app,snapshotData,pagePath);
		return BridgeResponse.SUCCESS;
    }

	@ActionFilter
	@AutoCallback
	@ThreadType(ExecutorType.IO)
	public BridgeResponse saveTemplateSnapshot(@BindingNode(App.class) App app, @BindingParam(value = "snapshot") String snapshotData,@BindingParam(value = "pagePath") String pagePath,@BindingParam(value = "templateType") String templateType) {
	    if(TextUtils.isEmpty(pagePath)){
	        RVLogger.e(LOG_TAG,"saveTemplateSnapshot pagePath is null");
	        return BridgeResponse.INVALID_PARAM;
        }
        RVTemplateSnapshotUtils.saveTemplateSnapshot(app,snapshotData,pagePath);
		return BridgeResponse.SUCCESS;
    }

	@ActionFilter
	@AutoCallback
	public void getSnapshotConfig(@BindingNode(App.class) App app, @BindingCallback BridgeCallback callback) {
	    if(app == null || app.getStartParams() == null){
	        callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
	        return;
        }

        JSONObject data = new JSONObject();
        // The JSON keys differ from the start-param keys they are read from: isSnapshotEnabled
        // maps to snapshotEnabled, and isEnableTemplateSnapshot maps to templateSnapshotEnabled.
        data.put("snapshotEnabled",app.getStartParams().getBoolean("isSnapshotEnabled"));
        data.put("templateSnapshotEnabled",app.getStartParams().getBoolean("isEnableTemplateSnapshot"));
		if(callback != null){
            callback.sendJSONResponse(data);
        }
    }

    /**
     * Called while the plugin is destroyed.
     */
    @Override
    public void onFinalized() {
    }

    /**
     * Require permission in JSAPI call.
     */
    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Called while the plugin is initialized.
     */
    @Override
    public void onInitialized() {
    }
}
