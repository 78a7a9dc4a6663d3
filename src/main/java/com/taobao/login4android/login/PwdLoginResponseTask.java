/*
 * Hands a password-login response to the controller through the LoginAsyncTask base. Its
 * excuteTask calls processPwdLoginResponse with the response and the flag true, and the
 * post-execute step does nothing further.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.RpcResponse;
import com.taobao.login4android.thread.LoginAsyncTask;

/**
 * 密码登录响应处理task
 */
class PwdLoginResponseTask extends  LoginAsyncTask {
    final RpcResponse response;
    final LoginController.TaobaoLoginCaller caller;

    PwdLoginResponseTask(LoginController.TaobaoLoginCaller caller, RpcResponse response) {
        this.caller = caller;
        this.response = response;
    }

    public Void processResponseInBackground(Object... params) {
        caller.loginController.processPwdLoginResponse(response, true);
        return null;
    }

    @Override
    public Object excuteTask(Object[] params) throws Exception {
        return processResponseInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onResultReceived((Void) result);
    }

    /**
     * Empty hook; a subclass can override it to act once processing is done, and the result it
     * receives is always null.
     */
    protected void onResultReceived(Void result) {
    }
}
