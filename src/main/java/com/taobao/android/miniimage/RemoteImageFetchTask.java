/*
 * Continues a save-image bridge call once ImageBridge has settled permission. fetchImage downloads
 * the url from the params through HttpService, and HttpImageSaveListener then stores the bytes and
 * replies on the BridgeResponder. Errors before the request is sent, and a permission denial, are
 * answered on the InvokeCallback instead, so one call uses two reply channels.
 */
package com.taobao.android.miniimage;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.ServiceLocator;
import com.taobao.windmill.module.base.InvokeCallback;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.HttpService;

import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeResponder;

class RemoteImageFetchTask implements ImageBridge.PermissionCallback {

    final ImageBridge bridge;
    final JSONObject params;
    final BridgeResponder callback;
    final InvokeCallback responder;

    RemoteImageFetchTask(ImageBridge bridge, JSONObject params, BridgeResponder callback, InvokeCallback responder) {
        this.bridge = bridge;
        this.params = params;
        this.callback = callback;
        this.responder = responder;
    }

    @Override
    public void fetchImage() {
        String url = params.getString("url");
        HttpService httpService = ServiceLocator.getService(HttpService.class);
        // A missing HttpService is reported the same way as an empty url: PARAM_ERR with error 2
        // and "url is empty".
        if (!TextUtils.isEmpty(url) && httpService != null) {
            Map<String, String> headers = new ArrayMap<>();
            // The request is sent with an empty header map.
            httpService.request(url, headers, new HttpImageSaveListener(callback));
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error", 2);
            jsonObject.put("msg", "url is empty");
            responder.respondWithStatus(Status.PARAM_ERR, jsonObject);
        }
    }

    @Override
    public void onPermissionDenied(String url) {
        // The url argument is not used; the denial always becomes error 13 under the key
        // "errorMessage", sent through respondError.
        Log.e("ImageBridge", "Permission denied");
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("error", 13);
        errorMap.put("errorMessage", "Permission denied");
        responder.respondError(errorMap);
    }
}
