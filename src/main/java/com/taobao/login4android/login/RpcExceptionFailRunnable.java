/*
 * Reports an RpcException from the token fetch to the parent's callback under code
 * CAUSE_EXCEPTION.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.exception.RpcException;

class RpcExceptionFailRunnable implements Runnable {
	final TokenFetchRunnable parent;

	final RpcException exception;

	RpcExceptionFailRunnable(TokenFetchRunnable parent, RpcException exception) {
		this.parent = parent;
		this.exception = exception;
	}

	@Override
	public void run() {
		// Joins the exception message and its extended code with a pipe, so message "x" and code 7
		// give "x|7".
		this.parent.callback.onFail("CAUSE_EXCEPTION", this.exception.getMessage() + "|" + this.exception.getExtCode());
	}
}
