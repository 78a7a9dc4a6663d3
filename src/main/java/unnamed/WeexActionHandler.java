/*
 * Implements WeexActionAdapter; handleAction only passes its instance, JSON data and callback to
 * $ipChange when that is set.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class WeexActionHandler implements WeexActionAdapter {

    public static transient volatile IpChange $ipChange;

    @Override
    public void handleAction(com.taobao.weex.m instance, JSONObject data, ActionCallback callback) {
        // Without $ipChange, the method returns without reading data or calling callback.
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/weex/m;Lcom/alibaba/fastjson/JSONObject;Liv;)V",
                    new Object[]{this, instance, data, callback});
            return;
        }

    }
}
