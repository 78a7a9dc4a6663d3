/*
 * Exposes two bridge calls that open and hide a product SKU panel through an IEBizProxy, which is
 * looked up from the extension point on each call. Both calls run on the UI thread. When no proxy
 * implementation is available they answer NOT_FOUND without touching the panel. Otherwise the
 * proxy's asynchronous callback becomes a single JSON reply: a success result passes through
 * unchanged, and a failure becomes an object with the error code under "error" and the message
 * under both "message" and "errorMessage".
 */
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

import unnamed.AppLightVO;
import unnamed.TrackUtils;

public class SKUBridgeExtension implements BridgeExtension {

    /**
     * 展示商品sku
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void showSku(@BindingRequest JSONObject params, @BindingNode(Page.class) Page page,
                        @BindingApiContext ApiContext apiContext, @BindingCallback final BridgeCallback callback) {
        IEBizProxy ebizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        if (ebizProxy != null) {
            AppLightVO appLightVO = new AppLightVO(page.getApp());
            // A tracking event is committed before the panel opens. It records the app id, the
            // requested itemId and the app's launch info as serialized by TrackUtils, so it is
            // logged even when openSKU later fails.
            TrackUtils.commit("TRVTbApiPage", "TRVshowSku",
                    apiContext.getAppId(),
                    params.getString("itemId"), TrackUtils.stringify(appLightVO.getLaunchInfo()),"/mapp.guide.pdp");
            // The whole request object is handed to the proxy unchanged, together with the
            // activity taken from the API context.
            ebizProxy.openSKU(apiContext.getActivity(), params, new IEBizProxy.EBizCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    callback.sendJSONResponse(result);
                }

                @Override
                public void onFailure(String error, String message, JSONObject data) {
                    // Failure data may be null, so a fresh object is made in that case. When data
                    // is present, the proxy's own object is changed and returned, so its other
                    // keys survive unless they are named error, message or errorMessage.
                    if (data == null) {
                        data = new JSONObject();
                    }
                    data.put("message", message);
                    data.put("errorMessage", message);
                    data.put("error", error);
                    callback.sendJSONResponse(data);
                }
            });
        } else {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
    }

    /**
     * 隐藏商品SKU
     */
    @ActionFilter
    @Remote
    @ThreadType(ExecutorType.UI)
    public void hideSku(@BindingNode(Page.class) Page page, @BindingCallback final BridgeCallback callback) {
        IEBizProxy ebizProxy = ExtensionPoint.as(IEBizProxy.class).create();
        if (ebizProxy != null) {
            // Hiding uses the application context from the environment service rather than an
            // activity and takes no request parameters. Unlike showSku, any data the proxy returns
            // on failure is dropped, and only the error and message are reported.
            ebizProxy.hideSKU(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), new IEBizProxy.EBizCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    callback.sendJSONResponse(result);
                }

                @Override
                public void onFailure(String error, String message, JSONObject data) {
                    JSONObject errorData = new JSONObject();
                    errorData.put("message", message);
                    errorData.put("errorMessage", message);
                    errorData.put("error", error);
                    callback.sendJSONResponse(errorData);
                }
            });
        } else {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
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
