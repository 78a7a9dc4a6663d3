package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The e-business request that subscribes the app's service notices for a scene: a() sends it
 * through the network proxy, and the listener gets the whole answer. It goes to the gateway without an API name.
 */
public class apo extends ConfigRequest<JSONObject, JSONObject> {
    public apo(a params, asz<JSONObject, JSONObject> listener) {
        // No result class is passed here; the two config methods below decide what the listener
        // receives.
        super(params, listener);
    }

    public void a() {
        send();
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android. Text
        // that is not JSON makes fastjson throw.
        return JSONObject.parseObject(new String(responseData));
    }

    @Override
    protected Object configFailureResponse(byte[] responseData) {
        // Failures are parsed the same way, so the listener's failure data is also the answer as
        // JSON.
        return JSONObject.parseObject(new String(responseData));
    }

    /** The app and the scene of the notices. */
    public static class a extends BaseNetworkRequest {
        public String appId;
        public String scene;

        public a(String appId, String scene) {
            this.appId = appId;
            this.scene = scene;
        }

        @Override
        public Map<String, Object> toParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("appId", appId);
            // Both keys are always put, even when a value is null.
            params.put("scene", scene);
            return params;
        }
    }
}
