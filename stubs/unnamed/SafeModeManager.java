// Stand-in for the safe-mode SDK: counts the crashes that came before the app was ready (kept in
// the app's "safemode_sdk" preferences). When the callback is set at the next start, two such
// crashes call onLevel1 and three or more onLevel2; notifyReady (the app started fine) resets the
// count.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SafeModeManager {
    private static final SafeModeManager INSTANCE = new SafeModeManager();
    private static final String COUNT = "crash_count";
    private SafeModeConfig config;
    private SafeModeCallback callback;

    public static SafeModeManager getInstance() {
        return INSTANCE;
    }

    public SafeModeManager setConfig(SafeModeConfig config) {
        this.config = config;
        return this;
    }

    public SafeModeManager setCallback(SafeModeCallback callback) {
        this.callback = callback;
        if (config != null && config.enableSafeMode) {
            int crashes = prefs().getInt(COUNT, 0);
            if (crashes >= 3) {
                callback.onLevel2();
            } else if (crashes == 2) {
                callback.onLevel1();
            }
        }
        return this;
    }

    public void onCrashCaught() {
        if (config != null) {
            prefs().edit().putInt(COUNT, prefs().getInt(COUNT, 0) + 1).commit();
        }
    }

    public void notifyReady() {
        if (config != null) {
            prefs().edit().putInt(COUNT, 0).commit();
        }
    }

    private SharedPreferences prefs() {
        return config.context.getSharedPreferences("safemode_sdk", Context.MODE_PRIVATE);
    }
}
