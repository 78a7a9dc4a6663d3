/*
 * Reads url from the call's JSON params and fails the callback when it is missing or empty.
 * Otherwise it starts BrowserActivity with the url in the myBrowserUrl extra and reports success
 * with an empty JSON object.
 */
package com.taobao.browser.jsbridge;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.BrowserActivity;
import com.taobao.browser.utils.WvApiPluginUtil;

import unnamed.ActionBinding;

/**
 * The "WVWindow" bridge plugin (also Base.openWindow): openWindow opens params.url in a new browser page.
 */
public class WVWindow extends CunAbstractPlugin {

    @ActionBinding(name = "WVWindow")
    public void openWindow(JSONObject params, WVCallBackContext callback) {
        String url = params.getString("url");
        if (url == null || url.length() == 0) {
            WvApiPluginUtil.packFailResult(callback);
            return;
        }
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("myBrowserUrl", url);
        // Starting an activity from a context that is not an activity needs a new task, or Android
        // refuses the launch.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        WvApiPluginUtil.packSuccessResult(new JSONObject(), callback);
    }
}
