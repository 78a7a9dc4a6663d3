// Stands in for WindVane's ConfigStorage (android.taobao.windvane.util): string values kept in the
// application's shared preferences file of the given name.
package android.taobao.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStorage {

    private static SharedPreferences prefs(String spName) {
        return android.taobao.windvane.config.a.g.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getStringVal(String spName, String key) {
        return prefs(spName).getString(key, "");
    }

    public static void putStringVal(String spName, String key, String value) {
        prefs(spName).edit().putString(key, value).apply();
    }
}
