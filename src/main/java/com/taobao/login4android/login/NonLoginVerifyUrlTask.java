/*
 * Starts identity verification for a user who is not logged in. The verification URL is fetched
 * synchronously in the background, using the given site, user id and action type. The reply is
 * then checked on the main thread. Each kind of failure becomes a failure broadcast with its own
 * code. A usable URL is opened through the controller, with the action type as the verification
 * scene.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.verify.impl.VerifyServiceImpl;
import com.ali.user.mobile.verify.model.GetVerifyUrlResponse;
import com.ali.user.mobile.verify.model.VerifyParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

/**
 * 非登录态身份验证Task
 */

class NonLoginVerifyUrlTask extends AsyncTask {
    final LoginController loginController;
    final int fromSite;
    final String userId;
    final String actionType;
    final Context context;

    NonLoginVerifyUrlTask(LoginController loginController, int fromSite, String userId, String actionType, Context context) {
        this.loginController = loginController;
        this.fromSite = fromSite;
        this.userId = userId;
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchNonLoginVerifyUrl(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleVerifyUrlResponse((GetVerifyUrlResponse) result);
    }
    protected GetVerifyUrlResponse fetchNonLoginVerifyUrl(Object[] params) {
        VerifyParam verifyParam = new VerifyParam();
        verifyParam.fromSite = fromSite;
        verifyParam.userId = userId;
        verifyParam.actionType = actionType;
        // The device token key is looked up for the given user id, not for the logged-in user.
        verifyParam.deviceTokenKey = Login.getDeviceTokenKey(verifyParam.userId);
        // Any exception from the request is printed and becomes a null result, which the
        // main-thread step reports as code -1 with "RET_NULL".
        try {
            return VerifyServiceImpl.getInstance().getNonLoginVerfiyUrl(verifyParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void handleVerifyUrlResponse(GetVerifyUrlResponse getVerifyUrlResponse) {
        if (getVerifyUrlResponse == null) {
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, false, -1, "RET_NULL", "");
            return;
        }
        // Only code 3000 is accepted; any other code is broadcast as a failure carrying the
        // server's own code and message.
        if (getVerifyUrlResponse.code != 3000) {
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, false, getVerifyUrlResponse.code, getVerifyUrlResponse.message, "");
            return;
        }
        if (getVerifyUrlResponse.returnValue == null) {
            BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, false, -4, "INVALID_RETURNVALUE", "");
            return;
        }
        // An empty URL ends the flow without any broadcast, so listeners hear neither success nor
        // failure.
        if(TextUtils.isEmpty(getVerifyUrlResponse.returnValue.url)){
            return;
        }
        UrlParam urlParam = new UrlParam();
        urlParam.ivScene = actionType;
        urlParam.url = getVerifyUrlResponse.returnValue.url;
        urlParam.userid = userId;
        loginController.openUrl(context, urlParam);
    }

}
