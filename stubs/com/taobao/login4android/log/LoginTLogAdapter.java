// Stand-in for the login SDK's log adapter: writes to the android log.
package com.taobao.login4android.log;

import android.util.Log;

public class LoginTLogAdapter {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
