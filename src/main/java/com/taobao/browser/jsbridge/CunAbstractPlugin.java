/*
 * Dispatches a bridge action name by reflection to the public method of the same name. A
 * (JSONObject, WVCallBackContext) signature is preferred and a (String, WVCallBackContext) one is
 * the fallback. A method without ActionBinding is found but not invoked, and the annotation's name
 * value is not compared here.
 */
package com.taobao.browser.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.lang.reflect.Method;

import unnamed.ActionBinding;

/**
 * Abstract Plugin class
 * Compat String & JSONObject
 * Annotation based
 */
public abstract class CunAbstractPlugin extends WVApiPlugin {

    /**
     * Invokes the public method named by action that is annotated with ActionBinding,
     * passing params as JSONObject or as String depending on the method signature.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (StringUtils.isEmpty(action)) {
            return false;
        }
        CunLogger.info("CunAbstractPlugin", getClass().getName());

        Method method = null;

        try {
            // getMethod sees only public methods, inherited ones included. A miss throws, is
            // logged, and leads to the String lookup below.
            method = getClass().getMethod(action, JSONObject.class, WVCallBackContext.class);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        try {
            boolean isJSONObject = true;
            if (method == null) {
                // When neither signature exists this throws, and the outer catch returns false.
                method = getClass().getMethod(action, String.class, WVCallBackContext.class);
                isJSONObject = false;
            }

            ActionBinding annotation = method.getAnnotation(ActionBinding.class);
            if (annotation == null) {
                // An unannotated method still makes execute return true, although nothing ran.
                return true;
            }

            JSONObject paramsJO = null;
            try {
                // Params are parsed even for String handlers. Null or unparseable params become an
                // empty JSONObject, so JSONObject handlers never receive null.
                paramsJO = JSONObject.parseObject(params);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
            if (paramsJO == null) {
                paramsJO = new JSONObject();
            }
            if (isJSONObject) {
                method.invoke(this, paramsJO, callbackContext);
            } else {
                // String handlers get the raw params, which may be null.
                method.invoke(this, params, callbackContext);
            }

            return true;
        } catch (Exception e) {
            // Exceptions thrown inside a handler arrive wrapped by reflection. They are logged
            // here with access failures, and execute returns false.
            CunLogger.logStackTrace(e);
            return false;
        }
    }
}
