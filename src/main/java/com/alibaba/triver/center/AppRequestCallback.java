package com.alibaba.triver.center;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of an app-info request made by the app updater: a failure arrives as onFailed.
 */
public interface AppRequestCallback extends RequestCallback {
    void onFailed(String errorCode, String errorMsg, JSONObject extra);

    @Override
    default void onError(String errorCode, String errorMsg, JSONObject extra) {
        onFailed(errorCode, errorMsg, extra);
    }
}
