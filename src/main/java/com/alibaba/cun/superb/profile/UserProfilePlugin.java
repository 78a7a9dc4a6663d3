/*
 * Exposes profile access to web pages through the WindVane JavaScript bridge. getProfileInfo
 * answers at once from the ProfileStore cache, while updateProfile starts a network fetch and
 * replies later via PluginProfileCallback.
 */
package com.alibaba.cun.superb.profile;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.browser.utils.WvApiPluginUtil;

import unnamed.ActionBinding;

public class UserProfilePlugin extends CunAbstractPlugin {

    @ActionBinding(name = "getProfileInfo")
    public void getProfileInfo(JSONObject paramJson, WVCallBackContext callbackContext) {
        // Reads only the cache; before any fetch has stored data this is null and the page gets a
        // failure.
        JSONObject response = ProfileStore.getInstance().getProfileData();
        if (null == response) {
            WvApiPluginUtil.packFailResult(callbackContext);
        } else {
            WvApiPluginUtil.packSuccessResult(response, callbackContext);
        }
    }

    @ActionBinding(name = "updateProfile")
    public void updateProfile(JSONObject paramJson, WVCallBackContext callbackContext) {
        // The reply is sent when the request completes; a successful fetch also refreshes the
        // cache later read by getProfileInfo.
        ProfileStore.getInstance().fetchProfile(new PluginProfileCallback(this, callbackContext));
    }

}
