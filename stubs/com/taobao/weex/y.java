// Stand-in for the Weex engine's SDK manager (the SDK build the app links names it y; WXSDKManager is the
// same object under its plain name): posts work to the main thread and knows the live page instances.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.ui.WXRenderManager;
import com.taobao.weex.ui.component.WXComponent;
import java.util.Map;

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


    /** Fires a component's event to its page: instance id, component ref, event type, data, dom changes. */
    public void a(String instanceId, String ref, String type, Map<String, Object> data, Map<String, Object> domChanges) {
        // Drops events of unregistered refs and ignores domChanges; Weex sends both to JS.
        WXComponent component = renderManager.getWXComponent(instanceId, ref);
        if (component != null) {
            component.getInstance().fireEvent(ref, type, data);
        }
    }
}
