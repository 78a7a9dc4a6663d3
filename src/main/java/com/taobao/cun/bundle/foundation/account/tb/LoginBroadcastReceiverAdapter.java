package com.taobao.cun.bundle.foundation.account.tb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.login4android.broadcast.LoginAction;

/**
 * Turns the login SDK's broadcasts into one call each; subclasses override the ones they need.
 */
public class LoginBroadcastReceiverAdapter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(action)) {
            onLoginSuccess();
        } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(action)
                || LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(action)) {
            onLoginFailed();
        } else if (LoginAction.NOTIFY_LOGOUT.name().equals(action)) {
            onLogoutSuccess();
        } else if (LoginAction.NOTIFY_REFRESH_SESSION_SUCCESS.name().equals(action)) {
            onRefreshSuccess();
        } else if (LoginAction.NOTIFY_REFRESH_SESSION_FAILED.name().equals(action)) {
            onRefreshFailed();
        }
    }

    public void onLoginSuccess() {
    }

    public void onLoginFailed() {
    }

    public void onLogoutSuccess() {
    }

    public void onRefreshSuccess() {
    }

    public void onRefreshFailed() {
    }
}
