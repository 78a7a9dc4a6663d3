/*
 * Checks JS API names against a static allow list.
 */
package com.alibaba.triver.permission;

import android.text.TextUtils;

import com.alibaba.triver.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class JsApiWhitelist {

    private static List<String> ALLOWED_APIS = new ArrayList<>();

    static {
        ALLOWED_APIS.add("sendMtop");
        ALLOWED_APIS.add("remoteLog");
        ALLOWED_APIS.add("tyroRequest");
        ALLOWED_APIS.add("showRemoteDebugPanel");
        ALLOWED_APIS.add("showRemoteDebugMask");
        ALLOWED_APIS.add("needShowAuthSettingEntry");
    }

    public static boolean isAllowed(String apiName) {
        // Once isRemoteLogClosed is true during a remoteLog check, remoteLog is removed from the
        // shared list for the rest of the process, even if the flag later turns false.
        if (TextUtils.equals(apiName, "remoteLog") && ALLOWED_APIS.contains("remoteLog") && CommonUtils.isRemoteLogClosed()) {
            ALLOWED_APIS.remove("remoteLog");
        }
        return ALLOWED_APIS.contains(apiName);
    }

}
