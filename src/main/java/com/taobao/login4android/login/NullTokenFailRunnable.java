/*
 * Reports to the parent's callback, under code RET_NULL, that the token request returned no
 * response.
 */
package com.taobao.login4android.login;

class NullTokenFailRunnable implements Runnable {
	final TokenFetchRunnable parent;

	NullTokenFailRunnable(TokenFetchRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		this.parent.callback.onFail("RET_NULL", "apply token return null.");
	}
}
