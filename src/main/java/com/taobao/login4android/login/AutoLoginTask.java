/*
 * Runs one auto-login request off the main thread and reports the outcome through an
 * AutoLoginCallback. doInBackground calls AutoLoginBusiness with the stored token, user id, site
 * and referer. onPostExecute then sorts the response on the UI thread into null, system error,
 * success or business failure. Only on success does the controller process the response, and it
 * does so before onSuccess, so the session is updated before the caller is told.
 */
package com.taobao.login4android.login;

import android.os.AsyncTask;

import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.model.AutoLoginCallback;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;

class AutoLoginTask extends AsyncTask {

	final LoginController controller;

	final String loginToken;

	final String userId;

	final int site;

	final String apiReferer;

	final AutoLoginCallback callback;

	/**
	 * Passed unchanged as the third argument of processAutoLoginResponse.
	 */
	final boolean flag;

	AutoLoginTask(LoginController controller, String loginToken, String userId, int site, String apiReferer,
			AutoLoginCallback callback, boolean flag) {
		super();
		this.controller = controller;
		this.loginToken = loginToken;
		this.userId = userId;
		this.site = site;
		this.apiReferer = apiReferer;
		this.callback = callback;
		this.flag = flag;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestAutoLogin(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleAutoLoginResponse((RpcResponse<LoginReturnData>)result);
	}

	protected RpcResponse<LoginReturnData> requestAutoLogin(Object... para) {
		RpcResponse<LoginReturnData> res = null;
		try {
			res = new AutoLoginBusiness().autoLogin(this.loginToken, this.userId, this.site, this.apiReferer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	protected void handleAutoLoginResponse(RpcResponse<LoginReturnData> res) {
		if (res == null) {
			this.callback.onBizFail(-2, "Null Response");
			return;
		} else {
			if (RpcException.isSystemError(res.code)) {
				this.callback.onNetworkError();
				return;
			} else {
				if ("SUCCESS".equals(res.actionType)) {
					this.controller.processAutoLoginResponse(res, false, this.flag, null);
					this.callback.onSuccess();
				} else {
					this.callback.onBizFail(res.code, res.message);
				}
			}
		}
		return;
	}
}
