// Stand-in for the old Dinamic SDK's log: writes to the android log.
package unnamed;

import android.util.Log;

public class DinamicLog {
    public static void logError(String tag, Throwable e, String msg) {
        Log.e(tag, msg, e);
    }
}
