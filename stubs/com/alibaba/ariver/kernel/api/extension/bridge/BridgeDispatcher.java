// Stand-in for the kernel's bridge dispatch (the host's part of a JS API call): finds the
// @ActionFilter method named by the action (or by a BridgeDSL of a registered extension) on the bridge
// extensions the manifest registered, fills its parameters (@BindingParam from the call's JSON params,
// @BindingNode the App or Page, @BindingCallback the callback, @BindingApiContext, @BindingRequest the
// whole params) and, for @AutoCallback methods, answers their result on the callback.
package com.alibaba.ariver.kernel.api.extension.bridge;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeDispatcher {
    private static final String TAG = "AriverKernel:Bridge";

    /**
     * Calls the action on the node (an App or a Page) with its params; false when no registered
     * extension has the action (the callback then gets NOT_FOUND).
     */
    public static boolean dispatch(Node node, Activity activity, String action, JSONObject params, BridgeCallback callback) {
        if (params == null) {
            params = new JSONObject();
        }
        for (RVManifest.BridgeExtensionManifest bridge : ExtensionManager.getInstance().getBridgeExtensions()) {
            String methodName = action;
            for (BridgeDSL dsl : bridge.dsls) {
                if (dsl.name.equals(action)) {
                    methodName = dsl.action;
                }
            }
            Method method = findAction(bridge.extensionClass, methodName);
            if (method == null) {
                continue;
            }
            Extension extension = ExtensionManager.getInstance().getExtension(bridge.extensionClass.getName());
            if (extension == null) {
                continue;
            }
            invoke(extension, method, node, activity, params, callback);
            return true;
        }
        RVLogger.w(TAG, "no bridge extension for " + action);
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.NOT_FOUND);
        }
        return false;
    }

    private static Method findAction(Class<?> clazz, String name) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ActionFilter.class)) {
                return method;
            }
        }
        return null;
    }

    private static void invoke(Extension extension, Method method, Node node, Activity activity, JSONObject params,
                               BridgeCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BindingParam) {
                    args[i] = paramValue((BindingParam) annotation, types[i], params);
                } else if (annotation instanceof BindingNode) {
                    args[i] = nodeOf(node, ((BindingNode) annotation).value());
                } else if (annotation instanceof BindingCallback) {
                    args[i] = callback;
                } else if (annotation instanceof BindingRequest) {
                    args[i] = types[i] == org.json.JSONObject.class ? orgJson(params) : params;
                } else if (annotation instanceof BindingApiContext) {
                    App app = (App) nodeOf(node, App.class);
                    Page page = (Page) nodeOf(node, Page.class);
                    args[i] = new ApiContext(app != null ? app.getAppId() : null, null, activity,
                            page != null ? page.getRender() : null);
                }
            }
            if (args[i] == null && types[i].isPrimitive()) {
                args[i] = com.alibaba.ariver.kernel.common.RVProxy.emptyValue(types[i]);
            }
        }
        try {
            Object result = method.invoke(extension, args);
            if (callback != null && method.isAnnotationPresent(AutoCallback.class)) {
                if (result instanceof BridgeResponse) {
                    callback.sendBridgeResponse((BridgeResponse) result);
                } else if (result instanceof JSONObject) {
                    callback.sendJSONResponse((JSONObject) result);
                }
            }
        } catch (InvocationTargetException e) {
            RVLogger.e(TAG, "action " + method.getName() + " failed", e.getCause());
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(3, String.valueOf(e.getCause())));
            }
        } catch (IllegalAccessException e) {
            RVLogger.e(TAG, "action " + method.getName() + " not callable", e);
        }
    }

    private static Node nodeOf(Node node, Class<?> type) {
        for (Node n = node; n != null; n = n.getParentNode()) {
            if (type.isInstance(n)) {
                return n;
            }
        }
        if (type == Page.class && node instanceof App) {
            return ((App) node).getActivePage();
        }
        return null;
    }

    private static Object paramValue(BindingParam binding, Class<?> type, JSONObject params) {
        Object value = null;
        for (String[] names : new String[][] {binding.value(), binding.name()}) {
            for (String name : names) {
                if (value == null && params.containsKey(name)) {
                    value = params.get(name);
                }
            }
        }
        if (type == String.class) {
            return value != null ? value.toString() : (binding.stringDefault().isEmpty() ? null : binding.stringDefault());
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue()
                    : value != null ? Integer.valueOf(value.toString()) : binding.intDefault();
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue()
                    : value != null ? Long.valueOf(value.toString()) : binding.longDefault();
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue()
                    : value != null ? Float.valueOf(value.toString()) : binding.floatDefault();
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue()
                    : value != null ? Double.valueOf(value.toString()) : binding.doubleDefault();
        } else if (type == boolean.class || type == Boolean.class) {
            return value != null ? Boolean.valueOf(value.toString()) : binding.booleanDefault();
        } else if (type == JSONObject.class) {
            return value instanceof JSONObject ? value : value != null ? JSONObject.parseObject(value.toString()) : null;
        } else if (type == JSONArray.class) {
            return value instanceof JSONArray ? value : value != null ? JSONArray.parseArray(value.toString()) : null;
        } else if (type == String[].class && value != null) {
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : JSONArray.parseArray(value.toString());
            String[] strings = new String[array.size()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.getString(i);
            }
            return strings;
        }
        return value;
    }

    private static org.json.JSONObject orgJson(JSONObject params) {
        try {
            return new org.json.JSONObject(params.toJSONString());
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
