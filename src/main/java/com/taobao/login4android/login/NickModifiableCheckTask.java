/*
 * Asks the server whether the nickname may be changed. The device token key is read in the
 * background. Then, on the main thread, the check request is sent. Its outcome reaches the
 * supplied CheckResultCallback through NickModifiableCallback.
 */
package com.taobao.login4android.login;

import android.os.AsyncTask;

import com.ali.user.mobile.url.service.impl.UrlFetchServiceImpl;
import com.taobao.login4android.Login;

/**
 * Check是否修改用户名
 */

class NickModifiableCheckTask extends AsyncTask {
    final LoginController loginController;
    final CheckResultCallback callback;


    NickModifiableCheckTask(LoginController loginController, CheckResultCallback callback) {
        this.loginController = loginController;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDeviceTokenKey(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        startNickCheck((String) result);
    }

    protected String fetchDeviceTokenKey(Object[] params) {
        return Login.getDeviceTokenKey(Login.getUserId());
    }

    protected void startNickCheck(String deviceTokenKey) {
        UrlFetchServiceImpl.getInstance().checkNickModifiable(new NickModifiableCallback(this));
    }

}
