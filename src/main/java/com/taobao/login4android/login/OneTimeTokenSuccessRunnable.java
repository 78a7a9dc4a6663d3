/*
 * Hands a one-time token already cached on Login to the parent's callback; TokenFetchRunnable
 * posts it to the main thread.
 */
package com.taobao.login4android.login;

class OneTimeTokenSuccessRunnable implements Runnable {
	final TokenFetchRunnable parent;

	final String token;

	OneTimeTokenSuccessRunnable(TokenFetchRunnable parent, String token) {
		this.parent = parent;
		this.token = token;
	}

	@Override
	public void run() {
		this.parent.callback.onSucess(this.token);
	}
}
