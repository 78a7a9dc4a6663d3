/*
 * Reports an automatic-login failure to the parent's token callback; TokenFetchRunnable posts it
 * to the main thread.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.RpcResponse;

class AutoLoginFailRunnable implements Runnable {
	final TokenFetchRunnable parent;

	final RpcResponse response;

	AutoLoginFailRunnable(TokenFetchRunnable parent, RpcResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void run() {
		// The message is the message of whatever response the creator passes in, followed by a
		// fixed suffix.
		this.parent.callback.onFail("AUTO_LOGIN_FAIL", this.response.message + ", mtop autoLoginFail");
	}
}
