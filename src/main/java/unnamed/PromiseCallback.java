/*
 * Sends the outcome of a bridge call back as a CALLBACK action tagged with the callback id, under
 * the given namespace and API name. reject also reports the failure as monitoring data and marks
 * the callback settled. After that, both resolve and reject return without doing anything.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PromiseCallback {
    private static final String TAG = "ehd";
    private String namespace;
    private String apiName;
    private String callbackId;
    private boolean settled = false;
    private String bridgeName;
    private String methodName;

    public PromiseCallback(String namespace, String apiName, String bridgeName, String methodName, String callbackId) {
        this.namespace = namespace;
        this.apiName = apiName;
        this.callbackId = callbackId;
        this.bridgeName = bridgeName;
        this.methodName = methodName;
    }

    public void resolve(Object result) {
        if (settled) {
            return;
        }
        Log.e("Promise",namespace + "#" + apiName + "." + callbackId + " resolve: " + result);
        invokeCallback(result);
    }

    public void reject(Object result) {
        if (settled) {
            return;
        }
        Log.e("Promise",namespace + "#" + apiName + "." +callbackId + " reject: " + result);
        invokeCallback(result);
        reportFailure(result);
        settled = true;
    }

    /**
     * Builds a fresh map on each call with action, callbackId and the raw result, and passes it on
     * together with namespace and apiName.
     */
    private void invokeCallback(Object result) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "CALLBACK");
        params.put("callbackId", callbackId);
        params.put("result", result);
        // 通过bridge把结果回调给调用方
        com.taobao.windmill.bridge.f.a().b(namespace, apiName, params);
    }

    private void reportFailure(Object result) {
        try {
            // Only map results are reported. The code is built by string joining with the status
            // entry, so status 3 gives "FAIL_INVOKER_3" and a missing status gives
            // "FAIL_INVOKER_null".
            if (result instanceof Map) {
                JSONObject watchData = new JSONObject();
                watchData.put("stage", "invoker");

                watchData.put("code", "FAIL_INVOKER_" + ((Map) result).get("status"));

                JSONObject argData = new JSONObject();
                argData.put("bridge", this.bridgeName);
                argData.put("method", this.methodName);
                argData.put("result", ((Map) result).get("data"));

                watchData.put("data", argData);
                com.taobao.windmill.rt.util.b.a("windmill."+ namespace, watchData.toJSONString());
            }
        } catch (Exception e) {
        }
    }
}
