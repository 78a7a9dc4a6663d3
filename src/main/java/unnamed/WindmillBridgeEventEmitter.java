/*
 * Routes calls and events through com.taobao.windmill.bridge.f.a() the same way as the other
 * BridgeCaller implementations here, passing arguments in the same positions under different
 * parameter names. callApi and emitEvent send a null callback, and the WithCallback forms pass the
 * caller's callback through.
 */
package unnamed;

import java.util.Map;

public class WindmillBridgeEventEmitter implements BridgeCaller {

    @Override
    public void reset() {
    }


    @Override
    public void setScope(String scope) {
    }

    @Override
    public void callApi(String bridgeName, String invokeData, Map<String, Object> config) {
        callApiWithCallback(bridgeName, invokeData, config, null);
    }

    public void callApiWithCallback(String bridgeName, String invokeData, Map<String, Object> config, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(bridgeName, invokeData, config, callback);
    }

    @Override
    public void emitEvent(String scope, String eventName, String message, Map<String, Object> extra) {
        // The arguments go on unchanged, so scope fills the same slot that appId fills in
        // WindmillBridgeCallDispatcher.
        com.taobao.windmill.bridge.f.a().a(scope, eventName, message, extra, null);
    }

    public void emitEventWithCallback(String scope, String eventName, String message, Map<String, Object> extra, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(scope, eventName, message, extra, callback);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void releaseCaller() {

    }
}
