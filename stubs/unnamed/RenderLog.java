// Stand-in for the native render library's (kaleido) log: writes to the android log.
package unnamed;

import android.util.Log;

public class RenderLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
