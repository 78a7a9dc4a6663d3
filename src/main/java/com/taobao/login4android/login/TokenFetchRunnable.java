/*
 * Obtains a one-time token for the callback. A token cached on Login is reused; otherwise
 * applyToken is called for the session user. Success caches the token and its expiry on Login, and
 * code 13032 triggers one auto-login through the controller. Most outcomes are posted to the main
 * thread through MainThreadExecutor, but the invalid-session and other-code failures call the
 * callback directly on the running thread.
 */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.log.ApiReferer;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.ali.user.mobile.utils.SiteUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;
import com.taobao.login4android.log.LoginTLogAdapter;

class TokenFetchRunnable implements Runnable {

	final LoginController controller;

	final InternalTokenCallback callback;

	final int tokenType;

	TokenFetchRunnable(LoginController controller, InternalTokenCallback callback, int tokenType) {
		this.controller = controller;
		this.callback = callback;
		this.tokenType = tokenType;
	}

	@Override
	public void run() {
		String oneTimeToken = Login.getOneTimeToken();
		// Any non-null cached token, even an empty one, is delivered without a request.
		if (oneTimeToken != null) {
			MainThreadExecutor.execute(new OneTimeTokenSuccessRunnable(this, oneTimeToken));
		} else {
			if (TextUtils.isEmpty(Login.session.getUserId())) {
				this.callback.onFail("SessionInValid", "Session is null or Session is invalid.");
				return;
			}
			try {
				RpcResponse res = UserLoginServiceImpl.getInstance().applyToken(
						this.tokenType, Login.session.getUserId(), null);
				if (res == null) {
					AppMonitorAdapter.commitFail("Page_Member_Other", "GetHavanaSSOtoken", "0", "");
					MainThreadExecutor.execute(new NullTokenFailRunnable(this));
				} else {
					if (res.code == 3000 && res.returnValue != null) {
						AppMonitorAdapter.commitSuccess("Page_Member_Other", "GetHavanaSSOtoken");
						int validTime = ((MLoginTokenReturnValue)res.returnValue).expireTime;
						// A zero expireTime falls back to 900 seconds, so at clock 1,000,000 s the
						// expiry is 1,000,900. Otherwise expireTime is added, so 600 gives
						// 1,000,600.
						if (validTime == 0) {
							Login.setHavanaSsoTokenExpiredTime(System.currentTimeMillis() / 1000L + 900L);
						} else {
							Login.setHavanaSsoTokenExpiredTime(System.currentTimeMillis() / 1000L + validTime);
						}
						Login.setOneTimeToken(((MLoginTokenReturnValue)res.returnValue).token);
						MainThreadExecutor.execute(new ApplyTokenSuccessRunnable(this, res));
					} else {
						AppMonitorAdapter.commitFail("Page_Member_Other", "GetHavanaSSOtoken", "0",
								String.valueOf(res.code));
						if (res.code == 13032) {
							// The auto-login uses the stored login token, user id and default
							// site. On success, the token Login holds after the controller
							// processes the response is delivered.
							AutoLoginBusiness authLoginBusiness = new AutoLoginBusiness();
							RpcResponse autoLoginRes = authLoginBusiness.autoLogin(Login.getLoginToken(), Login.getUserId(),
									SiteUtil.getDefaultLoginSite(), ApiReferer.generateApiReferer());
							if (autoLoginRes != null && "SUCCESS".equals(autoLoginRes.actionType)) {
								this.controller.processAutoLoginResponse(autoLoginRes, false);
								oneTimeToken = Login.getOneTimeToken();
								MainThreadExecutor.execute(new AutoLoginTokenSuccessRunnable(this, oneTimeToken));
							} else {
								MainThreadExecutor.execute(new AutoLoginFailRunnable(this, res));
							}
						} else {
							this.callback.onFail("NET_FETCH_TOKEN_FAIL_NOT_SESSION_INVALID", "网络获取旺信token失败，非session失效");

							// For any other failure code, the cached token and its expiry are
							// cleared after the callback has already been told.
							Login.setHavanaSsoTokenExpiredTime(0L);
							Login.setOneTimeToken(null);
						}
					}
				}
			} catch (RpcException e) {
				e.printStackTrace();
				LoginTLogAdapter.e("login.LoginController", e);
				MainThreadExecutor.execute(new RpcExceptionFailRunnable(this, e));
			} catch (Exception e) {
				e.printStackTrace();
				LoginTLogAdapter.e("login.LoginController", e);
				MainThreadExecutor.execute(new ExceptionFailRunnable(this, e));
			}
		}
	}
}
