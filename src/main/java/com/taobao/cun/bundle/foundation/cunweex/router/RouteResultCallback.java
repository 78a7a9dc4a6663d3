package com.taobao.cun.bundle.foundation.cunweex.router;

import com.taobao.weex.bridge.JSCallback;

import unnamed.RouteCallback;

public class RouteResultCallback implements RouteCallback {

    public final JSCallback callback;
    public final RouterModule module;

    public RouteResultCallback(RouterModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onRouteResult(int resultCode, Object args) {

        // Only result code 0 counts as success; every other code, including negatives, reports
        // "fail".
        if (resultCode == 0) {
            callback.invoke("success");
        } else {
            callback.invoke("fail");
        }

    }
}
