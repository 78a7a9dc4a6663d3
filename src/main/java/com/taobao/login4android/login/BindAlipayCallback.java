/*
 * Turns the two outcomes of an Alipay binding into controller broadcasts: success sends
 * BIND_ALIPAY_SUCCESS and error sends BIND_ALIPAY_FAILED.
 */
package com.taobao.login4android.login;

import android.os.Bundle;

import com.ali.user.mobile.common.api.OnBindCaller;
import com.taobao.login4android.broadcast.LoginAction;

class BindAlipayCallback implements OnBindCaller {

	final LoginController controller;

	BindAlipayCallback(LoginController controller) {
		this.controller = controller;
	}

	@Override
	public void onBindSuccess(Bundle bundle) {
		this.controller.sendBroadcast(LoginAction.BIND_ALIPAY_SUCCESS);
	}

	@Override
	public void onBindError(Bundle bundle) {
		this.controller.sendBroadcast(LoginAction.BIND_ALIPAY_FAILED);
	}
}
