/*
 * Runs an identity check in two steps. First, doInBackground reads the current user's device token
 * key off the main thread. Then onPostExecute sends the verification URL request with that key,
 * and IdentityVerifyCallback answers it. That callback reads the controller, scene, extras and
 * context kept here when it opens the page. It also calls back into this task to build the failure
 * broadcast for both error paths.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.verify.impl.VerifyServiceImpl;
import com.ali.user.mobile.verify.model.VerifyParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

/**
 * 身份验证task
 */

class IdentityVerifyTask extends AsyncTask {
    final LoginController loginController;
    final VerifyParam verifyParam;
    final String ivScene;
    final Bundle extras;
    final Context context;

    IdentityVerifyTask(LoginController loginController, VerifyParam verifyParam, String ivScene, Bundle extras, Context context) {
        this.loginController = loginController;
        this.verifyParam = verifyParam;
        this.ivScene = ivScene;
        this.extras = extras;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDeviceTokenKey(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        startIdentityVerification((String) result);
    }

    protected String fetchDeviceTokenKey(Object[] params) {
        return Login.getDeviceTokenKey(Login.getUserId());
    }

    protected void startIdentityVerification(String deviceTokenKey) {
        // The key is written into the caller's VerifyParam before the request is made, so that
        // object is changed by this call.
        verifyParam.deviceTokenKey = deviceTokenKey;
        VerifyServiceImpl.getInstance().getIdentityVerificationUrl(verifyParam, new IdentityVerifyCallback(this));
    }


    void sendVerifyFailBroadcast(RpcResponse rpcResponse) {
        // With no response the broadcast carries code 1100 and an empty message; otherwise the
        // response's own code and message are sent.
        int code = 1100;
        String message = "";
        if (rpcResponse != null) {
            code = rpcResponse.code;
            message = rpcResponse.message;
        }
        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, false, code, message, "");
    }
}
