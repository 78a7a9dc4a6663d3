/*
 * Bridge extension that lets a mini-app page read the current user's profile data from the
 * ProfileStore singleton.
 */
package com.alibaba.cun.superb.miniapp;

import android.app.Activity;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

public class CunUserInfoExtension implements BridgeExtension {

    @Override
    public Permission permit() {
        // Returns no permission object; the lifecycle hooks below are empty.
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    /**
     * 获取当前用户信息，无数据时返回空对象
     */
    @ActionFilter
    @AutoCallback
    public JSONObject thGetUserInfo(@BindingNode(Page.class) Page page) {
        // The activity is used only as a gate: when the page context has none, UNKNOWN_ERROR is
        // returned instead of profile data.
        Activity activity = page.getPageContext().getActivity();
        if (activity != null) {
            CunLogger.debug("CunUserInfoExtension", "notifyDialog");
            JSONObject accountInfo = ProfileStore.getInstance().getProfileData();
            // A null profile becomes an empty JSONObject, so the caller never receives null from
            // this branch.
            return accountInfo == null ? new JSONObject() : accountInfo;
        } else {
            return BridgeResponse.UNKNOWN_ERROR.get();
        }
    }
}
