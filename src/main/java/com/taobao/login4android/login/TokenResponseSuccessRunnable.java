package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;

/**
 * Hands the token to the callback on the main thread; a null returnValue would fail there.
 */
class TokenResponseSuccessRunnable implements Runnable {
	final TokenRequestCallback parent;

	final LoginTokenResponseData data;

	TokenResponseSuccessRunnable(TokenRequestCallback parent, LoginTokenResponseData data) {
		this.parent = parent;
		this.data = data;
	}

	@Override
	public void run() {
		this.parent.callback.onSucess(this.data.returnValue.token);
	}
}
