/*
 * Reports an unexpected exception from the token fetch to the parent's callback under code
 * CAUSE_EXCEPTION with the exception's message, which may be null.
 */
package com.taobao.login4android.login;

class ExceptionFailRunnable implements Runnable {
	final TokenFetchRunnable parent;

	final Exception exception;

	ExceptionFailRunnable(TokenFetchRunnable parent, Exception exception) {
		this.parent = parent;
		this.exception = exception;
	}

	@Override
	public void run() {
		this.parent.callback.onFail("CAUSE_EXCEPTION", this.exception.getMessage());
	}
}
