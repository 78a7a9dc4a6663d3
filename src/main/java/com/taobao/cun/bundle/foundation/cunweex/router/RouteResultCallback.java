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

        // A negative code only says the launch has begun; the route's own result follows, and only
        // code 0 counts as success.
        if (resultCode < 0 || callback == null) {
            return;
        }
        if (resultCode == 0) {
            callback.invoke("success");
        } else {
            callback.invoke("fail");
        }

    }
}
