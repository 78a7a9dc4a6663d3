// Stand-in for WindVane's log: writes to the Android log.
package android.taobao.windvane.util;

import android.util.Log;

public class TaoLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
