/*
 * Builds an HTTP User-Agent header from the device model, the Android release, the tail of the app
 * ID and the page path. It returns the header in a one-entry map, or null when building it throws.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.content.Context;
import android.os.Build;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.android.tscheduleprotocol.TScheduleHTTPProtocol;

import java.util.HashMap;
import java.util.Map;

public class PrefetchHeaderProvider implements TScheduleHTTPProtocol {
    private static final String TAG = "HeaderGetter";

    @Override
    public Map<String, String> a(Context context, String appID, String pagePath) {
        try {
            StringBuilder userAgentBuilder = new StringBuilder();
            // The substring keeps the last underscore itself, so "app_123" gives "_123". With no
            // underscore, lastIndexOf gives -1 and substring throws, so the catch returns null. A
            // null appID ends the same way.
            String data = appID.substring(appID.lastIndexOf("_"));

            userAgentBuilder.append("Rajax/1 ");
            userAgentBuilder.append(Build.MODEL);
            userAgentBuilder.append("/");
            userAgentBuilder.append(Build.MODEL);
            userAgentBuilder.append(" ");
            userAgentBuilder.append("Android/");
            userAgentBuilder.append(Build.VERSION.RELEASE);
            userAgentBuilder.append(" ");
            // The app ID tail is followed directly by "ID/" and the page path, so "_123" and
            // "index" give "_123ID/index".
            userAgentBuilder.append(data);
            userAgentBuilder.append("ID/");
            userAgentBuilder.append(pagePath);

            RVLogger.d(TAG, "final result : " + userAgentBuilder.toString());

            // A new map is built on each call, and it holds only the User-Agent key.
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("User-Agent", userAgentBuilder.toString());
            return resultMap;
        } catch (Exception e) {
            RVLogger.e(TAG, "getHeaders exception:", e);
        }
        return null;
    }
}
