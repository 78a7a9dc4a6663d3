/*
 * Adapts the handler's three outcomes to one JS callback: success, failure and cancel all pass
 * their JSON result unchanged to the same callback. The JS side can tell them apart only by the
 * result's contents, and a null callback drops every outcome.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

public class ShareResultCallback implements JsonRequestHandler.JsonRequestCallback {

    public final ShareModuleAdapter adapter;
    public final JSCallback callback;

    public ShareResultCallback(ShareModuleAdapter adapter, JSCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @Override
    public void onFailure(JSONObject result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }

    @Override
    public void onCancel(JSONObject result) {
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
