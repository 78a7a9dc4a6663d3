/*
 * Turns a failed storage call into a JSON error result and sends it to the callback registered
 * under callbackId. The constructor captures the error text, instance and callback id; the
 * callback method then parses the incoming map's "data" entry, marks it failed, adds the current
 * time, the error text and the network type, and dispatches it through CallbackDispatcher.
 */
package com.alibaba.aliweex.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.module.net.NetworkType;
import com.alibaba.aliweex.adapter.module.net.NetworkTypeResolver;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 储存发生错误时的上报逻辑
 */

final class StorageErrorReporter implements com.taobao.weex.appfram.storage.j.a {

    final String errorInfo;
    final com.taobao.weex.m weexInstance;
    final String callbackId;

    StorageErrorReporter(String errorInfo, com.taobao.weex.m weexInstance, String callbackId) {
        this.errorInfo = errorInfo;
        this.weexInstance = weexInstance;
        this.callbackId = callbackId;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void a(Map<String, Object> error) {

        JSONObject errorRet;
        try {
            // If "data" is missing, the text is unparsable, or the result is not a JSON object,
            // the catch falls back to an empty object.
            errorRet = (JSONObject) JSONObject.parse(error.get("data").toString());
        } catch (Exception e) {
            errorRet = new JSONObject();
        }

        // The parse can return null without throwing, so this guard is still needed before the
        // puts below.
        if (errorRet == null) {
            errorRet = new JSONObject();
        }
        // A status of -1 marks failure, and "t" holds the current epoch milliseconds as a string.
        errorRet.put("status", -1);
        errorRet.put("t", String.valueOf(System.currentTimeMillis()));

        JSONObject obj = new JSONObject();
        obj.put("info", TextUtils.isEmpty(errorInfo) ? "UNKOWN" : errorInfo);
        com.taobao.weex.m instance = weexInstance;

        // Stays empty when there is no instance or the network type cannot be resolved.
        String type = "";

        if (instance != null) {
            NetworkType networkType = NetworkTypeResolver
                    .resolve(instance.z());
            if (networkType != null) {
                type = networkType.getName();
            }
        }
        obj.put("network", type);
        errorRet.put("errorExt", obj);

        CallbackDispatcher.dispatch(weexInstance, callbackId,
                JSONObject.toJSONString(errorRet));
    }
}
