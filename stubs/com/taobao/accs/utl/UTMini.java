// Stand-in for the push channel SDK's (ACCS) analytics helper: the device id is the android id.
package com.taobao.accs.utl;

import android.content.Context;
import android.provider.Settings;

public class UTMini {
    private static final UTMini INSTANCE = new UTMini();

    public static UTMini getInstance() {
        return INSTANCE;
    }

    public String getUtdId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
