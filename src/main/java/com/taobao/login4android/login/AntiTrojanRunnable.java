/*
 * Sends a usage event tagged with the given action, then runs the Trojan check for the current
 * nick.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.app.Trojan;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.taobao.login4android.Login;

import java.util.Properties;

class AntiTrojanRunnable implements Runnable {

	final LoginController controller;

	final String action;

	AntiTrojanRunnable(LoginController controller, String action) {
		this.controller = controller;
		this.action = action;
	}

	@Override
	public void run() {
		// A null nick is passed to the check as an empty string. Any failure, including one from
		// the event call, is only printed, so run never throws.
		try {
			Properties properties = new Properties();
			properties.put("action", this.action);
			UserTrackAdapter.sendUT("IAntiTrojan", properties);
			String nick = Login.getNick();
			Trojan.antiTrojan(nick == null ? "" : nick, false);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
