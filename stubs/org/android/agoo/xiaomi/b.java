// Stand-in for the push SDK's Xiaomi channel registrar (org.android.agoo.xiaomi.b): keeps what it is sent.
package org.android.agoo.xiaomi;

import android.content.Context;

public class b {

    public static Context registeredContext;
    public static String appId;
    public static String appKey;
    public static int registerCount;

    public static void a(Context context, String id, String key) {
        registeredContext = context;
        appId = id;
        appKey = key;
        registerCount++;
    }
}
