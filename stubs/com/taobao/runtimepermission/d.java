// Stand-in for the runtime permission SDK's request builder (obfuscated name "d"): checks the
// granted state and runs the granted or the denied action; it asks nothing.
package com.taobao.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class d {
    private final Context context;
    private final String[] permissions;
    private Runnable granted;
    private Runnable denied;

    private d(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static d a(Context context, String[] permissions) {
        return new d(context, permissions);
    }

    /** The rationale text; nothing is shown. */
    public d a(String rationale) {
        return this;
    }

    public d a(Runnable granted) {
        this.granted = granted;
        return this;
    }

    public d b(Runnable denied) {
        this.denied = denied;
        return this;
    }

    public void b() {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (denied != null) {
                    denied.run();
                }
                return;
            }
        }
        if (granted != null) {
            granted.run();
        }
    }
}
