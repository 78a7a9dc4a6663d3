/*
 * Handles the asynchronous token RPC for the callback. A success result that is a
 * LoginTokenResponseData has its token and expiry stored on Login, and the token is then delivered
 * on the main thread. Any other success result, a system error or an error is reported at once as
 * RET_NULL with the response message.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.login4android.Login;

class TokenRequestCallback implements RpcRequestCallback {

	final LoginController controller;

	final InternalTokenCallback callback;

	TokenRequestCallback(LoginController controller, InternalTokenCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onSuccess(RpcResponse result) {
		if ((result instanceof LoginTokenResponseData)) {
			LoginTokenResponseData response = (LoginTokenResponseData)result;
			AppMonitorAdapter.commitSuccess("Page_Member_Other", "GetHavanaSSOtoken");
			int validTime = response.returnValue.expireTime;
			// Same expiry rule as TokenFetchRunnable: zero gives now plus 900 seconds, otherwise
			// now plus expireTime, all in epoch seconds.
			if (validTime == 0) {
				Login.setHavanaSsoTokenExpiredTime(System.currentTimeMillis() / 1000L + 900L);
			} else {
				Login.setHavanaSsoTokenExpiredTime(System.currentTimeMillis() / 1000L + validTime);
			}
			Login.setOneTimeToken(response.returnValue.token);
			MainThreadExecutor.execute(new TokenResponseSuccessRunnable(this, response));
		} else {
			this.callback.onFail("RET_NULL", result.message);
		}
	}

	@Override
	public void onSystemError(RpcResponse response) {
		this.callback.onFail("RET_NULL", response.message);
	}

	@Override
	public void onError(RpcResponse response) {
		this.callback.onFail("RET_NULL", response.message);
	}
}
