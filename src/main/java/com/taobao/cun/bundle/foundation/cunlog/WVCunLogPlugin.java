/*
 * WindVane bridge that exposes log levels to JavaScript. Each level handler reads point, module
 * and message from the JSON params, routes to Logger when module is empty or to ModuleLogger with
 * that module otherwise, then reports success. setLogErrorBundleName instead overwrites the bundle
 * name that Logger uses, the same value CUNLogActivator sets from config.
 */
package com.taobao.cun.bundle.foundation.cunlog;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.jsbridge.CunAbstractPlugin;

import unnamed.ModuleLogger;
import unnamed.WVHandler;
import unnamed.Logger;

public class WVCunLogPlugin extends CunAbstractPlugin {

    private static final String TAG = "WVCunLog";

    /**
     * Never touches the callback, so the web caller receives neither success nor failure. A
     * missing bundleName key passes null to Logger.
     */
    @WVHandler("CUNWVLogHandler")
    public void setLogErrorBundleName(JSONObject param, WVCallBackContext callback) {
        String bundleName = param.getString("bundleName");
        Logger.setBundleName(bundleName);
    }

    @WVHandler("CUNWVLogHandler")
    public void verbose(JSONObject param, WVCallBackContext callback) {
        String point = param.getString("point");
        String module = param.getString("module");
        String message = param.getString("message");

        // An empty point drops the message silently, yet the caller still gets success; for
        // example, {"module":"m","message":"x"} logs nothing.
        if (!TextUtils.isEmpty(point)) {
            // An empty module, as in {"point":"p","message":"x"}, logs through Logger with no
            // module; a non-empty module is passed as the first ModuleLogger argument.
            if (TextUtils.isEmpty(module)) {
                Logger.verbose(point, message);
            } else {
                ModuleLogger.verbose(module, point, message);
            }
        }

        // Success is reported whenever a callback exists, whether or not anything was logged.
        if (callback != null) {
            callback.success();
        }
    }

    @WVHandler("CUNWVLogHandler")
    public void debug(JSONObject param, WVCallBackContext callback) {
        String point = param.getString("point");
        String module = param.getString("module");
        String message = param.getString("message");

        if (!TextUtils.isEmpty(point)) {
            if (TextUtils.isEmpty(module)) {
                Logger.debug(point, message);
            } else {
                ModuleLogger.debug(module, point, message);
            }
        }

        if (callback != null) {
            callback.success();
        }
    }

    @WVHandler("CUNWVLogHandler")
    public void info(JSONObject param, WVCallBackContext callback) {
        String point = param.getString("point");
        String module = param.getString("module");
        String message = param.getString("message");

        if (!TextUtils.isEmpty(point)) {
            if (TextUtils.isEmpty(module)) {
                Logger.info(point, message);
            } else {
                ModuleLogger.info(module, point, message);
            }
        }

        if (callback != null) {
            callback.success();
        }
    }

    @WVHandler("CUNWVLogHandler")
    public void warn(JSONObject param, WVCallBackContext callback) {
        String point = param.getString("point");
        String module = param.getString("module");
        String message = param.getString("message");

        if (!TextUtils.isEmpty(point)) {
            if (TextUtils.isEmpty(module)) {
                Logger.warn(point, message);
            } else {
                ModuleLogger.warn(module, point, message);
            }
        }

        if (callback != null) {
            callback.success();
        }
    }

    @WVHandler("CUNWVLogHandler")
    public void error(JSONObject param, WVCallBackContext callback) {
        String point = param.getString("point");
        String module = param.getString("module");
        String message = param.getString("message");

        if (!TextUtils.isEmpty(point)) {
            if (TextUtils.isEmpty(module)) {
                Logger.error(point, message);
            } else {
                // The module path for errors passes null as an extra fourth argument, which the
                // other level calls do not take.
                ModuleLogger.error(module, point, message, null);
            }
        }

        if (callback != null) {
            callback.success();
        }
    }

}
