/*
 * Exposes three network JS calls that check their parameters, answer INVALID_PARAM when a required
 * one is missing, and otherwise hand the work to NetworkBridge. Only request reshapes the answer
 * here; download and upload pass the bridge callback on for NetworkBridge to answer.
 */
package com.alibaba.triver.alibaba.api.network;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import unnamed.AudioSrcResolver;

/**
 * The network JS APIs over NetworkBridge: request (http through the kernel's transport),
 * downloadFile (the transport's download, answered as an apFilePath) and uploadFile (a multipart
 * POST of a local file).
 */
public class AliNetworkBridgeExtension implements BridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void request(@BindingApiContext ApiContext apiContext, @BindingParam("url") String url,
                        @BindingParam("headers") JSONObject headers, @BindingParam("method") String method,
                        @BindingParam("data") String data,
                        @BindingParam(value = "timeout", floatDefault = 30000) float timeout,
                        @BindingCallback final BridgeCallback callback) {
        // A null or empty url is rejected before any request is made.
        if (TextUtils.isEmpty(url)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // The request carries the app and plugin ids, and timeout is 30000 when the page leaves it
        // out.
        NetworkBridge.sendRequest(apiContext.getAppId(), apiContext.getPluginId(), url, headers, method, data, timeout,
                null, new NetworkBridge.ResultCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(Object result) {
                        Map<String, Object> response = (Map<String, Object>) result;
                        // A status of -1 is sent as a request-failed error with the status text;
                        // any other status sends the whole map back to the page as JSON.
                        if (Integer.valueOf(-1).equals(response.get(NetworkBridge.KEY_STATUS))) {
                            callback.sendBridgeResponse(new BridgeResponse.Error(NetworkBridge.ERROR_REQUEST_FAILED,
                                    String.valueOf(response.get(NetworkBridge.KEY_STATUS_TEXT))));
                        } else {
                            callback.sendJSONResponse(new JSONObject(response));
                        }
                    }
                });
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void downloadFile(@BindingApiContext(required = true) ApiContext apiContext, @BindingNode(App.class) App app,
                             @BindingParam(name = "url") String url, @BindingCallback final BridgeCallback bridgeCallback) {
        Activity activity = apiContext.getActivity();
        // Downloading needs an activity as well as a url.
        if (TextUtils.isEmpty(url) || activity == null) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // The app id comes from the bound App when there is one, otherwise from the api context.
        NetworkBridge.downloadFile(activity, url, bridgeCallback, app != null ? app.getAppId() : apiContext.getAppId());
    }

    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void uploadFile(@BindingApiContext ApiContext apiContext, @BindingParam({"filePath", "apFilePath"}) String filePath,
                           @BindingParam({"fileName", "name"}) String name, @BindingParam("fileType") String fileType,
                           @BindingParam("url") String url, @BindingParam("header") JSONObject header,
                           @BindingParam("formData") JSONObject formData, @BindingCallback BridgeCallback callback) {
        Activity activity = apiContext.getActivity();
        // The file path, the name, the url and an activity are all required.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || activity == null) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // The path is first converted with AudioSrcResolver.toLocalPath, and fileType falls back
        // to "image" when empty.
        NetworkBridge.uploadFile(activity, callback, formData, AudioSrcResolver.toLocalPath(filePath), name,
                TextUtils.isEmpty(fileType) ? "image" : fileType, url, header);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * Returns no permission of its own.
     */
    @Override
    public Permission permit() {
        return null;
    }
}
