// Stand-in for the ZCache SDK's dev-tools bridge (com.taobao.zcache.ZCacheDevBridge). No ZCache core
// runs on this machine: every dev request is answered at once as failed.
package com.taobao.zcache;

import com.taobao.zcachecorewrapper.IZCacheCore;

public class ZCacheDevBridge {
    private static final ZCacheDevBridge INSTANCE = new ZCacheDevBridge();

    public static ZCacheDevBridge getInstance() {
        return INSTANCE;
    }

    public void handleDevRequest(String action, String params, IZCacheCore.DevCallback callback) {
        if (callback != null) {
            callback.onDevBack(false, "ZCache dev tools are not available");
        }
    }
}
