// Stand-in for the SSO launcher (com.taobao.android.sso.v2.launch.SsoLogin): no other app offers SSO on this machine.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

import unnamed.AlipayAuthCallback;

public class SsoLogin {

    public static boolean isSupportTBSsoV2(Context context) {
        return false;
    }

    public static boolean isSupportAliaySso() {
        return false;
    }

    /** There is no payment app to hand the sign-in to, so this always fails. */
    public static void launchAlipay(Activity activity, String signUrl) {
        throw new IllegalStateException("Alipay SSO is not available");
    }

    /** No payment app answers here, so no intent is its auth callback. */
    public static boolean isAlipayAuthCallBack(Intent intent) {
        return false;
    }

    public static void handleAlipaySSOIntent(Intent intent, AlipayAuthCallback callback) {
        callback.onAuthFail();
    }

    /** No other app signed in for this one, so the result is a failure. */
    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        listener.onFail(new SSOException("SSO is not available"));
    }

    /** There is no other app to hand the sign-in to, so this always fails. */
    public static void launchTao(Activity activity, com.taobao.android.sso.v2.launch.model.ISsoRemoteParam param) {
        throw new IllegalStateException("SSO is not available");
    }
}
