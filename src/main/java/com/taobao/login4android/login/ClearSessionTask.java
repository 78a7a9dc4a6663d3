/*
 * Clears stored login state in the background through the given SessionManager. When the login
 * status marks an account switch, only the cookie manager is cleared; otherwise the full session
 * info is cleared.
 */
package com.taobao.login4android.login;

import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginAsyncTask;

/**
 * 清理会话信息
 */
class ClearSessionTask extends LoginAsyncTask {

	final AliuserActionReceiver receiver;

	final SessionManager sessionManager;

	ClearSessionTask(AliuserActionReceiver receiver, SessionManager sessionManager) {
		super();
		this.receiver = receiver;
		this.sessionManager = sessionManager;
	}

	@Override
	public Object excuteTask(Object[] param) throws Exception {
		// The params are forwarded, but clearLoginState does not read them, and its result is
		// always null.
		return clearLoginState(param);
	}

	public Void clearLoginState(Object... params) {
		if (LoginStatus.isFromChangeAccount()) {
			sessionManager.clearCookieManager();
		} else {
			sessionManager.clearSessionInfo();
		}
		return null;
	}
}
