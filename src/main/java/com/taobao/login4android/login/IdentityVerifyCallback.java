/*
 * Handles the reply to an identity-verification URL request started by IdentityVerifyTask. A reply
 * carrying a token is broadcast at once as a verification success. Otherwise the returned URL is
 * opened through the task's controller. Request errors are turned into a failure broadcast by the
 * task.
 */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.verify.model.GetVerifyUrlResponse;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份验证请求回调
 */

class IdentityVerifyCallback implements RpcRequestCallback {
    final IdentityVerifyTask task;

    IdentityVerifyCallback(IdentityVerifyTask task) {
        this.task = task;
    }


    @Override
    public void onSuccess(RpcResponse rpcResponse) {
        GetVerifyUrlResponse getVerifyUrlResponse = (GetVerifyUrlResponse) rpcResponse;
        // A reply with no return value ends here silently: no page opens and no broadcast is sent.
        if (getVerifyUrlResponse.returnValue != null) {
            String token = getVerifyUrlResponse.returnValue.token;
            // A token means verification is already done, so no page is opened and the token
            // travels with the success broadcast.
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("token", token);
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_SUCCESS, false, 0, "", paramsMap, "");
                return;
            }
            String url = getVerifyUrlResponse.returnValue.url;
            UrlParam urlParam = new UrlParam();
            urlParam.ivScene = task.ivScene;
            urlParam.url = url;
            // The skip button is turned on only when the caller's extras set showSkipButton to
            // true; without extras the field is left untouched.
            if (task.extras != null) {
                urlParam.showSkipButton = task.extras.getBoolean("showSkipButton", false);
            }
            task.loginController.openUrl(task.context, urlParam);
        }
    }

    @Override
    public void onSystemError(RpcResponse rpcResponse) {
        task.sendVerifyFailBroadcast(rpcResponse);
    }

    @Override
    public void onError(RpcResponse rpcResponse) {
        task.sendVerifyFailBroadcast(rpcResponse);
    }

}
