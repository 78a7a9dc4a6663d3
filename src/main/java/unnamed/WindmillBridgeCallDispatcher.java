/*
 * Sends API calls and events through com.taobao.windmill.bridge.f.a() with an optional callback;
 * callApi and emitEvent pass null for the callback. The lifecycle, reset and scope methods do
 * nothing, so an instance holds no state.
 */
package unnamed;

import java.util.Map;

public class WindmillBridgeCallDispatcher implements BridgeCaller {

    @Override
    public void callApi(String appId, String apiName, Map<String, Object> data) {
        callApiWithCallback(appId, apiName, data, null);
    }

    @Override
    public void emitEvent(String appId, String eventName, String eventType, Map<String, Object> data) {
        com.taobao.windmill.bridge.f.a().a(appId, eventName, eventType, data, null);
    }

    public void emitEventWithCallback(String appId, String eventName, String eventType, Map<String, Object> data, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(appId, eventName, eventType, data, callback);
    }

    public void callApiWithCallback(String appId, String apiName, Map<String, Object> data, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(appId, apiName, data, callback);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void releaseCaller() {

    }

    /**
     * The scope is ignored; calls carry only the appId, the name and the data.
     */
    @Override
    public void setScope(String scope) {

    }
}
