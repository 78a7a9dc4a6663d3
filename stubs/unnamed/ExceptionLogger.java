// Stand-in for the memory-watch SDK's ExceptionLogger: logs the error.
package unnamed;

import android.util.Log;

public class ExceptionLogger {
    public static void log(Throwable e) {
        Log.w("Watchmem", e);
    }
}
