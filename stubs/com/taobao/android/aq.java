// Stand-in for the login SDK's SSO continuation (com.taobao.android.aq): no other app hands a sign-in over on
// this machine, so nothing continues; the calls are kept.
package com.taobao.android;

import android.app.Activity;
import android.os.Bundle;

import com.ali.user.mobile.model.LoginParam;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

import java.util.ArrayList;
import java.util.List;

public class aq {

    private static final List<Object> received = new ArrayList<Object>();

    /** A Taobao SSO result. */
    public static void a(Activity activity, Bundle result, ISsoRemoteParam param) {
        received.add(result);
    }

    /** An Alipay auth code. */
    public static void a(Activity activity, String authCode, String desKey) {
        received.add(authCode);
    }

    /** A login to continue. */
    public static void a(Activity activity, LoginParam loginParam) {
        received.add(loginParam);
    }

}
