// Stand-in for the accs SDK's analytics helper (com.taobao.accs.utl.UTMini): hands out this install's device id.
package com.taobao.accs.utl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTMini {

    private static final UTMini INSTANCE = new UTMini();

    public static UTMini getInstance() {
        return INSTANCE;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getUtdId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
