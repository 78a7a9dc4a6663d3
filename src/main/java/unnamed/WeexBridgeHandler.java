/*
 * Implements BridgeAdapter with methods that act only through $ipChange. sendRequest forwards its
 * context, request and both JSCallbacks there, and getExtraParams returns the map that $ipChange
 * yields.
 */
package unnamed;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class WeexBridgeHandler implements BridgeAdapter {

    public static transient volatile IpChange $ipChange;

    @Override
    public void sendRequest(Context context, String request, JSCallback successCallback, JSCallback failureCallback) {
        // When $ipChange is unset, neither callback is invoked.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/taobao/weex/bridge/JSCallback;Lcom/taobao/weex/bridge/JSCallback;)V",
                    new Object[]{this, context, request, successCallback, failureCallback});
        }

    }

    @Override
    public Map<String, String> getExtraParams() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Map<String, String>) $ipChange.ipc$dispatch("a.()Ljava/util/Map;",
                    new Object[]{this});
        }

        // Callers get null, not an empty map, when $ipChange is unset.
        return null;
    }

}
