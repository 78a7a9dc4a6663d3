/*
 * Runs when CAMERA permission is denied in ImageUtils.openPicker, and answers the bridge call with
 * NO_PERMISSION and an empty JSON object.
 */
package com.taobao.android.miniimage;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

import unnamed.BridgeResponder;

final class NoPermissionRunnable implements Runnable {
    final BridgeResponder callback;

    NoPermissionRunnable(BridgeResponder callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.respondWithStatus(Status.NO_PERMISSION, new JSONObject());
    }
}
