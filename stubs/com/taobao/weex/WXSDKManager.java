// Stand-in for the Weex engine's WXSDKManager (see y): also holds the host's adapters.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;

public class WXSDKManager extends y {

    /** The user-track adapter; the app wraps it in place. */
    private IWXUserTrackAdapter f;
    private IWXHttpAdapter httpAdapter;

    public static WXSDKManager getInstance() {
        return d();
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        a(runnable, delayMillis);
    }

    /** The host's HTTP adapter, or the engine's default one when the host set none. */
    public IWXHttpAdapter getIWXHttpAdapter() {
        if (httpAdapter == null) {
            httpAdapter = new com.taobao.weex.adapter.DefaultWXHttpAdapter(
                    com.taobao.weex.WXSDKEngine.getApplication());
        }
        return httpAdapter;
    }

}
