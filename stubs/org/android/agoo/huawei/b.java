// Stand-in for the push SDK's Huawei channel registrar (org.android.agoo.huawei.b): keeps what it is sent.
package org.android.agoo.huawei;

import android.content.Context;

public class b {

    public static Context registeredContext;
    public static int registerCount;

    public static void a(Context context) {
        registeredContext = context;
        registerCount++;
    }
}
