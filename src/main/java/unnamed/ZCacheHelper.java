/*
 * Opens one shared-preferences store on first use and reads or writes longs and strings in it.
 * Every accessor first calls init(), which is synchronized and opens the store only once. While
 * the app context is unavailable, reads return the given default and writes are dropped. Writes
 * use apply(), so they reach disk asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

/**
 * Small key-value store of the mini-program container (clear stamps, accelerator config,
 * authorisation flags), kept in shared preferences.
 */
public class ZCacheHelper {
    /**
     * Changing this name opens a different, empty store.
     */
    private static final String STORE_NAME = "triver_zcache";
    private static SharedPreferences preferences;

    public static synchronized void init() {
        if (preferences == null) {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            // A null context leaves preferences null, so the next call tries again.
            if (context != null) {
                preferences = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
            }
        }
    }

    private static SharedPreferences prefs() {
        init();
        return preferences;
    }

    public static long getLong(String key, long def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static String getString(String key, String def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static void put(String key, String value) {
        putString(key, value);
    }
}
