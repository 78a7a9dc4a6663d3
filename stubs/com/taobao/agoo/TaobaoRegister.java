// Stand-in for the agoo push SDK's registrar (com.taobao.agoo.TaobaoRegister): keeps the alias it is sent.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {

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
}
