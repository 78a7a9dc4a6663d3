/*
 * Requests a unified SSO token in the background and reports the outcome to the callback on the UI
 * thread. The request uses the current user id and sid, the given type and source site, and an
 * empty extension map.
 */
package com.taobao.login4android.login;

import android.os.AsyncTask;

import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;
import com.taobao.login4android.Login;

import java.util.HashMap;

class UnifySsoTokenTask extends AsyncTask {

	final LoginController controller;

	final int type;

	final String sourceSite;

	final InternalTokenCallback callback;

	UnifySsoTokenTask(LoginController controller, int type, String sourceSite, InternalTokenCallback callback) {
		super();
		this.controller = controller;
		this.type = type;
		this.sourceSite = sourceSite;
		this.callback = callback;
	}


	@Override
	protected Object doInBackground(Object[] params) {
		return requestUnifySsoToken(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleTokenResponse((LoginTokenResponseData)result);
	}

	protected LoginTokenResponseData requestUnifySsoToken(Object... para) {
		HashMap<String, String> extendMap = new HashMap<>();
		try {
			return UserLoginServiceImpl.getInstance().applyUnifySSOToken(
					this.type, Login.getUserId(), Login.getSid(), this.sourceSite, extendMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void handleTokenResponse(LoginTokenResponseData response) {
		if (response != null) {
			// Success needs both code 3000 and a non-null returnValue. Otherwise the numeric code
			// becomes the failure code string, so code 500 is reported as "500".
			if (response.code == 3000 && response.returnValue != null)
				this.callback.onSucess(response.returnValue.token);
			else
				this.callback.onFail(String.valueOf(response.code), response.message);
		} else {
			this.callback.onFail("RET_NULL", "apply token return null.");
		}
	}
}
