// Stand-in for the Weex engine's WXHttpUtil: the user agent the engine sends with bundle requests.
package com.taobao.weex.http;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public class WXHttpUtil {

    public static String assembleUserAgent(Context context, Map<String, String> config) {
        String appName = config == null ? null : config.get("appName");
        return (appName == null ? "app" : appName) + " (Android " + Build.VERSION.RELEASE + ") Weex";
    }
}
