/*
 * Exposes the copy service to web pages as the JS API "CUNCopy": the page's JSON params go
 * unchanged to CopyService.startCopy, and results return through the bridge callback.
 */
package com.taobao.copy.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;

import unnamed.CopyCallback;
import unnamed.CopyService;
import unnamed.JsApi;
import unnamed.ServiceManager;

/**
 * js桥
 */
public class CopyPlugin extends CunAbstractPlugin {

    /**
     * 复制功能
     */
    @JsApi(name = "CUNCopy")
    public void startCopy(JSONObject params, final WVCallBackContext callback) {
        // mContext is cast to Activity because startCopy takes one for the clipboard and dialog.
        ServiceManager.get(CopyService.class).startCopy((Activity) mContext, params, new CopyCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                WvApiPluginUtil.packSuccessResult(response, callback);
            }

            @Override
            public void onError(JSONObject errorResponse) {
                WvApiPluginUtil.packFailResultWithReason(errorResponse, callback);
            }

            // No reply is sent to the page on cancel.
            @Override
            public void onCancel(JSONObject cancelResponse) {

            }
        });
    }
}
