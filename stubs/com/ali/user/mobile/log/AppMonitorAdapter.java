// Stand-in for the login SDK's monitor adapter: it keeps what it is sent ("ok page/point",
// "fail page/point code message").
package com.ali.user.mobile.log;

import java.util.ArrayList;
import java.util.List;

public class AppMonitorAdapter {
    public static final List<String> SENT = new ArrayList<String>();

    public static void commitSuccess(String page, String point) {
        SENT.add("ok " + page + "/" + point);
    }

    public static void commitFail(String page, String point, String code, String message) {
        SENT.add("fail " + page + "/" + point + " " + code + " " + message);
    }
}
