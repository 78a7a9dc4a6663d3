// Stands in for the host SDK's log (android.taobao.util): writes to the Android log.
package android.taobao.util;

import android.util.Log;

public class TaoLog {
    public static void Logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void Logv(String tag, String msg) {
        Log.v(tag, msg);
    }
}
