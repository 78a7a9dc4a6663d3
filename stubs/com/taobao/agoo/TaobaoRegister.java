// Stand-in for the push SDK's (Agoo) registration: keeps the app key and ttid it is registered
// with and answers the callback with a device token made on this machine.
package com.taobao.agoo;

import android.content.Context;

import com.taobao.accs.AccsException;

public class TaobaoRegister {
    static String appKey;
    static String ttid;

    /** The alias the device is bound to, or null after it was removed. */
    public static String alias;

    /** Removes the alias (unbinds the user). */
    public static void a(Context context, String alias, i callback) {
        TaobaoRegister.alias = null;
    }

    /** Binds the device to the alias. */
    public static void a(Context context, String alias, String token) {
        TaobaoRegister.alias = alias;
    }

    /** Binds the device to the alias again (after a new sign-in). */
    public static void b(Context context, String alias, i callback) {
        TaobaoRegister.alias = alias;
    }

    public static void register(Context context, String tag, String key, String secret, String ttidValue, j callback)
            throws AccsException {
        appKey = key;
        ttid = ttidValue;
        if (callback != null) {
            callback.a("local-" + context.getPackageName());
        }
    }
}
