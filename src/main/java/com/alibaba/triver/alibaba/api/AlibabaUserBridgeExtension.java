/*
 * Bridge extension that answers the getUserInfo JSApi with the current account's nick, user ID and
 * avatar URL, read from RVAccountService through RVProxy. The bridge action delegates to the
 * protected getUserInfo(), so subclasses can change the payload while keeping the JSON keys
 * defined by the protected constants.
 */
package com.alibaba.triver.alibaba.api;

import android.content.Context;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

/**
 * 主要用来获取用户信息
 */
public class AlibabaUserBridgeExtension implements BridgeExtension {

    private static final String TAG = "AlibabaUserBridgeExtension";
    protected static final String NICK_KEY = "nick";
    protected static final String USER_ID_KEY = "userId";
    protected static final String ICON_URL_KEY = "iconUrl";

    /**
     * Set in onInitialized from the environment service's application context, and null until that
     * hook runs.
     */
    private Context context;

    @ActionFilter
    public void getUserInfo(@BindingCallback BridgeCallback callback) {
        JSONObject result = getUserInfo();
        callback.sendJSONResponse(result);
    }

    /**
     * Looks up RVAccountService once per field. If any lookup or getter throws, the error is
     * logged and null is returned, so the bridge action then sends a null response.
     */
    protected JSONObject getUserInfo() {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put(NICK_KEY, RVProxy.get(RVAccountService.class).getNick());
            result.put(USER_ID_KEY, RVProxy.get(RVAccountService.class).getUserId());
            result.put(ICON_URL_KEY, RVProxy.get(RVAccountService.class).getUserAvatar());
        } catch (Exception e) {
            RVLogger.e(TAG, "getUserInfo exception:", e);
            return null;
        }
        return result;
    }

    @Override
    public void onInitialized() {
        context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
