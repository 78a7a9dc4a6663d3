// Stand-in for the push channel SDK's (ACCS) log: writes to the android log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg, Throwable e, Object... args) {
        Log.w(tag, msg, e);
    }
}
