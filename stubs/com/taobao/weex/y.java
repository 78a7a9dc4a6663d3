// Stand-in for the Weex engine's SDK manager (the SDK build the app links names it y; WXSDKManager is the
// same object under its plain name): posts work to the main thread and knows the live page instances.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.ui.WXRenderManager;

public class y {

    private static WXSDKManager instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final WXRenderManager renderManager = new WXRenderManager();

    public static synchronized WXSDKManager d() {
        if (instance == null) {
            instance = new WXSDKManager();
        }
        return instance;
    }

    /** Posts the runnable to the main thread after the delay. */
    public void a(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    /** The render manager that knows each instance's components. */
    public WXRenderManager h() {
        return renderManager;
    }
}
