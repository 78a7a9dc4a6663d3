/*
 * Adapts ContainerHook.JsonResultListener to a Weex JSCallback, so a result delivered through the
 * hook's listener reaches the callback unchanged.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

public class JsonCallbackForwarder implements ContainerHook.JsonResultListener {
    public static transient volatile IpChange $ipChange;

    public final ShareServiceProxy proxy;
    public final JSCallback cb;

    public JsonCallbackForwarder(ShareServiceProxy proxy, JSCallback cb) {
        this.proxy = proxy;
        this.cb = cb;
    }

    @Override
    public void onResult(JSONObject json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, json});
        } else if (cb != null) {
            cb.invoke(json);
        }
    }
}
