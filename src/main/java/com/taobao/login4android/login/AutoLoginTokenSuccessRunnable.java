/*
 * Delivers the token read from Login after a successful auto-login retry to the parent's callback;
 * TokenFetchRunnable posts it to the main thread.
 */
package com.taobao.login4android.login;

class AutoLoginTokenSuccessRunnable implements Runnable {
	final TokenFetchRunnable parent;

	final String token;

	AutoLoginTokenSuccessRunnable(TokenFetchRunnable parent, String token) {
		this.parent = parent;
		this.token = token;
	}

	@Override
	public void run() {
		this.parent.callback.onSucess(this.token);
	}
}
