/*
 * Runs when the camera permission is refused and answers the pending chooseImage call with
 * NO_PERMISSION and an empty JSON body.
 */
package com.alibaba.triver.image;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

import unnamed.BridgeResponder;

final class PermissionDeniedTask implements Runnable {
    final BridgeResponder bridgeResponder;

    PermissionDeniedTask(BridgeResponder bridgeResponder) {
        this.bridgeResponder = bridgeResponder;
    }

    @Override
    public void run() {
        bridgeResponder.respondWithStatus(Status.NO_PERMISSION, new JSONObject());
    }
}
