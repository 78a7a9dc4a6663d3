/*
 * Receives the outcome of a token request and launches Tmall with it, sending a usage event either
 * way. On success the token is passed with the final flag false. On failure an empty token is
 * passed with the flag true.
 */
package com.taobao.login4android.login;

import android.content.Context;

import com.ali.user.mobile.log.UserTrackAdapter;

class TmallSsoLoginCallback implements InternalTokenCallback {

	final TmallSsoLogin login;

	final Context context;

	final String url;

	TmallSsoLoginCallback(TmallSsoLogin login, Context context, String url) {
		this.login = login;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onSucess(String token) {
		UserTrackAdapter.sendUT("Page_JumpLogin", "GetTokenSuccess");
		TmallSsoLogin.getInstance().launchTMall(this.context, token, this.url, false);
	}

	@Override
	public void onFail(String code, String message) {
		UserTrackAdapter.sendUT("Page_JumpLogin", "GetTokenFail");
		TmallSsoLogin.getInstance().launchTMall(this.context, "", this.url, true);
	}
}
