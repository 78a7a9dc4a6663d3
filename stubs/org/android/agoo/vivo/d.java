// Stand-in for the push SDK's vivo channel registrar (org.android.agoo.vivo.d): keeps what it is sent.
package org.android.agoo.vivo;

import android.content.Context;

public class d {

    public static Context registeredContext;
    public static int registerCount;

    public static void a(Context context) {
        registeredContext = context;
        registerCount++;
    }
}
