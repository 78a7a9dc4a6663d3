/*
 * Implements the "appxrpc" bridge action: it checks the page and operation type, applies an
 * optional whitelist from config and tags the request headers with the mini program's id and
 * parent id taken from the page start parameters. It then reissues the request as the "rpc" bridge
 * API on the same page and render. The nested call's result comes back through AppxRpcCallback,
 * which forwards it to this action's caller.
 */
package com.alibaba.ariver.jsapi.rpc;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TinyAppxRpcBridgeExtension implements BridgeExtension {

    /**
     * Header names under which the resolved app id and parent app id are sent.
     */
    private static final String  TINY_APP_ID_KEY = "TINY_APP_ID";
    private static final String  TINY_APP_PARENT_ID_KEY   = "TINY_APP_PARENT_ID";
    private static final String TAG = RVLogger.makeLogTag(TinyAppxRpcBridgeExtension.class.getName());
    private static final String TINY_SOURCE = "tinySource";
    private static final String MINI_SERVICE_SOURCE = "miniservice";
    private static final String HEADERS_KEY = "headers";

    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void appxrpc(@BindingParam("operationType") String operationType,
                        @BindingParam(HEADERS_KEY) JSONObject headers,
                        @BindingRequest JSONObject requestData,
                        @BindingNode(App.class) App app,
                        @BindingNode(Page.class) Page page,
                        @BindingCallback BridgeCallback callback,
                        @BindingApiContext ApiContext context) {
        // A page is required because both the start parameters and the render for the nested call
        // come from it; without one the caller gets error 3.
        if (page == null) {
            callback.sendBridgeResponse(new BridgeResponse.Error(3,"page is null"));
            RVLogger.d(TAG, "page is null");
            return;
        }
        if(TextUtils.isEmpty(operationType)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2,"operationType is null"));
            RVLogger.d(TAG, "operationType is null");
            return;
        }

        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // With no whitelist configured, every non-empty operation type passes; once the array
        // exists, a type absent from it is rejected with error 2.
        JSONArray cfg = configService.getConfigJSONArray("ta_appx_rpc_whitelist_cfg");
        if(cfg != null && !cfg.contains(operationType)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2,"operationType is wrong"));
            RVLogger.d(TAG, "operationType is wrong");
            return;
        }
        String tinyAppId = "";
        // Id choice: a page with the miniservice source uses parentAppId; otherwise a page with
        // the web view tag uses appId when present and the tag when not, and any other page uses
        // appId. Example: tinySource miniservice with parentAppId P sends both TINY_APP_ID P and
        // TINY_APP_PARENT_ID P.
        if (isMiniServiceSource(page.getStartParams())) {
            tinyAppId = BundleUtils.getString(page.getStartParams(), "parentAppId");
        }else {
            tinyAppId = BundleUtils.getString(page.getStartParams(), "MINI-PROGRAM-WEB-VIEW-TAG");
            if (!TextUtils.isEmpty(tinyAppId)) {
                // prefer the appId, keep the web view tag when it is missing
                String appId = BundleUtils.getString(page.getStartParams(), "appId");
                if (!TextUtils.isEmpty(appId)) {
                    tinyAppId = appId;
                }
            }else {
                tinyAppId = BundleUtils.getString(page.getStartParams(), "appId");
            }
        }

        String tinyAppParentId = BundleUtils.getString(page.getStartParams(), "parentAppId");
        if(headers == null) {
            headers = new JSONObject();
        }
        headers.put(TINY_APP_ID_KEY, tinyAppId);
        // The parent id header is added only when non-empty, while TINY_APP_ID is set even when
        // its value is empty.
        if(!TextUtils.isEmpty(tinyAppParentId)) {
            headers.put(TINY_APP_PARENT_ID_KEY, tinyAppParentId);
        }

        if (requestData == null){
            requestData = new JSONObject();
        }
        // The headers are written into requestData, replacing any existing headers entry, and
        // operationType is restated so the nested rpc call reads both from its params.
        requestData.put(HEADERS_KEY, headers);
        requestData.put("operationType", operationType);

        NativeCallContext.Builder _context = new NativeCallContext.Builder()
            .node(page)
            .name("rpc")
            .params(requestData)
            .render(page.getRender());

        // AppxRpcCallback only relays the nested result, so the caller gets whatever the rpc API
        // sends back.
        context.callBridgeApi(_context.build(), new AppxRpcCallback(this,callback), false);
    }

    /**
     * Reports whether the start parameters mark the page as coming from a mini service through
     * tinySource; a null bundle counts as not.
     */
    private boolean isMiniServiceSource(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return MINI_SERVICE_SOURCE.equals(BundleUtils.getString(bundle, TINY_SOURCE));
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
