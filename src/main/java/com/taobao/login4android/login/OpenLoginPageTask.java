/*
 * Opens the SDK login page as a LoginTask, clearing session cookies first. It needs the
 * application context from DataProviderFactory. When that context is null, or when clearing or
 * navigation throws, the task logs the cause. If notifyOnFailure is set, it also broadcasts
 * NOTIFY_LOGIN_FAILED with a reason string ("ContextNull" or "Exception") and the controller's
 * browserRefUrl.
 */
package com.taobao.login4android.login;

import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.service.NavigatorService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.thread.LoginTask;

class OpenLoginPageTask extends LoginTask {

	final LoginController controller;

	final Bundle extras;

	/**
	 * When false, failures are only logged and no login-failed broadcast is sent, so listeners get
	 * no outcome event from this task.
	 */
	final boolean notifyOnFailure;

	OpenLoginPageTask(LoginController controller, Bundle extras, boolean notifyOnFailure) {
		super();
		this.controller = controller;
		this.extras = extras;
		this.notifyOnFailure = notifyOnFailure;
	}


	@Override
	public void excuteTask() {
		if (DataProviderFactory.getApplicationContext() != null) {
			try {
				// Cookies are cleared before navigation, inside the try; if clearing throws, the
				// page is not opened and the failure path runs instead.
				Login.session.clearSessionOnlyCookie();
				LoginTLogAdapter.d("login.LoginController", "start sdk login");
				ServiceFactory.getService(NavigatorService.class).openLoginPage(
						DataProviderFactory.getApplicationContext(),
						AliUserLogin.getInstance().getApiReferStr(), this.extras);
				LoginTLogAdapter.i("login.LoginController", "aliuserLogin.openLoginPage");
			} catch (Exception e) {
				e.printStackTrace();

				if (this.notifyOnFailure) {
					BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, -1, "Exception",
							this.controller.browserRefUrl);
				}

				LoginTLogAdapter.d("login.LoginController", "login failed: Exception:" + e.getMessage());
			}
		} else {
			if (this.notifyOnFailure) {
				BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, -1, "ContextNull",
						this.controller.browserRefUrl);
			}

			LoginTLogAdapter.d("login.LoginController", "DataProviderFactory.getApplicationContext() is null");
		}
	}
}
