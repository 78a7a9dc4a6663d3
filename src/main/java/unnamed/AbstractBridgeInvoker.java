/*
 * Handles one bridge call given as JSON text: it reads a "module.method" name, merges the call's
 * context into its params, then lets the object returned by getAppInstance().a() rewrite the
 * params or stop the call. If the call is not stopped, it goes to the subclass's dispatch.
 * Subclasses supply the bridge name, the app instance and dispatch, and dispatch's return value
 * becomes the result of invoke.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.rt.runtime.AppInstance;

public abstract class AbstractBridgeInvoker<T extends AppInstance> implements AppEventHandler {

    @Override
    public Object invoke(String paramStr, String callbackId) {
        JSONObject rootObj = JSON.parseObject(paramStr);
        String method = rootObj.getString("method");
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        // The name must split on dots into exactly two parts, or invoke returns null:
        // "net.request" gives module "net" and method "request", while "a.b.c" and "foo" are
        // rejected. Java's split drops trailing empty parts, so "foo." also fails, but ".foo"
        // passes with an empty module.
        String[] methods = method.split("\\.");
        if (methods.length != 2) {
            return null;
        }
        JSONObject paramsObj = rootObj.getJSONObject("params");
        String params = null;
        String scope = null;
        if (paramsObj != null) {
            scope = paramsObj.getString("scope");
            // The context is copied into a fresh object and stored under a reserved key inside
            // params, so it reaches dispatch within the serialized params; a missing context gives
            // an empty object. Without params, both scope and params stay null and the context is
            // dropped.
            JSONObject contextObj = new JSONObject();
            JSONObject sourceContextObj = rootObj.getJSONObject("context");
            if (sourceContextObj != null) {
                contextObj.putAll(sourceContextObj);
            }
            paramsObj.put("__windmill_bridge_context__", contextObj);
            params = paramsObj.toJSONString();
        }

        // perform auth if needed
        if (getAppInstance() != null && getAppInstance().a() != null) {
            com.taobao.windmill.bridge.e.a permissionResult = getAppInstance().a().a(
                    getAppInstance().c(),
                    getAppInstance().d(),
                    methods[0],
                    methods[1],
                    scope,
                    params);
            // A non-empty b from the result replaces the serialized params. This runs before the
            // denial check but only has an effect when the call goes on to dispatch.
            if (permissionResult != null && !TextUtils.isEmpty(permissionResult.b)) {
                // use rewrite params if need
                params = permissionResult.b;
            }
            if (permissionResult != null && !permissionResult.a) {
                // no permission: report NO_PERMISSION and abort bridge call
                com.taobao.windmill.rt.util.a.a(
                        getAppInstance().d(), getBridgeName(), callbackId,
                        Status.NO_PERMISSION, permissionResult.c);
                return null;
            }
        }

        // method invoke
        Object result = dispatch(methods[0], methods[1], params, callbackId);

        return result;
    }

    protected abstract String getBridgeName();

    protected abstract T getAppInstance();

    /**
     * Final method invoke
     * @param module namespace
     * @param methods methodName
     * @param params serialized params
     * @param callbackId
     */
    public abstract Object dispatch(String module, String methods, String params, String callbackId);
}
