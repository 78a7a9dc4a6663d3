/*
 * A BridgeCaller that forwards to com.taobao.windmill.bridge.f.a(): callApi and emitEvent send a
 * null callback, and the WithCallback variants pass the caller's callback. reset, setScope and the
 * show, hide and release hooks are empty, so instances keep no state.
 */
package unnamed;

import java.util.Map;

public class WindmillBridgeRequestSender implements BridgeCaller {

    @Override
    public void callApi(String targetName, String apiName, Map<String, Object> data) {
        callApiWithCallback(targetName, apiName, data, null);

    }

    @Override
    public void emitEvent(String targetName, String apiName, String messages, Map<String, Object> data) {
        // targetName, apiName and messages are passed on in the same order emitEvent uses in the
        // other implementations, without any checks.
        com.taobao.windmill.bridge.f.a().a(targetName, apiName, messages, data, null);
    }

    public void emitEventWithCallback(String targetName, String apiName, String messages, Map<String, Object> data, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(targetName, apiName, messages, data, callback);
    }

    public void callApiWithCallback(String targetName, String apiName, Map<String, Object> data, com.taobao.windmill.bridge.a callback) {
        com.taobao.windmill.bridge.f.a().a(targetName, apiName, data, callback);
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

    @Override
    public void setScope(String scope) {

    }
}
