/*
 * Adapts a profile fetch result to a WindVane JavaScript bridge call, so a web page that asked for
 * a profile update gets a bridge success or failure reply.
 */
package com.alibaba.cun.superb.profile;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public class PluginProfileCallback implements ProfileCallback {
    public final UserProfilePlugin plugin;
    public final WVCallBackContext callbackContext;

    public PluginProfileCallback(UserProfilePlugin plugin, WVCallBackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public void onFailure(int resCode, ResponseMessage responseMessage) {
        // Both arguments are ignored, so the page gets the same generic failure whatever the code
        // or server message.
        WvApiPluginUtil.packFailResult(callbackContext);
    }

    @Override
    public void onProfileLoaded(int resCode, UserProfileGetResponse.UserProfileInfo profileInfo, JSONObject jsonData) {
        // Only the JSON form is returned to the page; resCode and the typed profileInfo are not
        // passed on.
        WvApiPluginUtil.packSuccessResult(jsonData, callbackContext);
    }
}
