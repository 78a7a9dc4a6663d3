// Stand-in for the rpc transport's log: lines go to the platform log.
package com.alipay.mobile.common.transport.utils;

import android.util.Log;

public class LogCatUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
