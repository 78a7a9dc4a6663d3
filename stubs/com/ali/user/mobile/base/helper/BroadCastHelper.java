// Stand-in for the login SDK's broadcast helper: it keeps each broadcast it is asked to send
// ("ACTION code message").
package com.ali.user.mobile.base.helper;

import com.taobao.login4android.broadcast.LoginAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BroadCastHelper {
    public static final List<String> SENT = new ArrayList<String>();

    public static void sendBroadcast(LoginAction action, boolean isFromLogin, int code, String message,
                                     Map<String, String> params, String browserRefUrl) {
        SENT.add(action + " " + code + " " + message);
    }

    public static void sendBroadcast(LoginAction action, boolean isFromLogin, int code, String message,
                                     String browserRefUrl) {
        sendBroadcast(action, isFromLogin, code, message, null, browserRefUrl);
    }
}
