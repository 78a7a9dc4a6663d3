/*
 * Calls a public method by reflection only when the device SDK level is at least the given value.
 * It returns null when the level is lower, when lookup or invocation throws, or when the method
 * itself returns null or nothing.
 */
package com.taobao.cun.util;

import android.os.Build;

import java.lang.reflect.Method;

public class ReflectHelper {
    public static Object invokeMethod(Class<?> clazz, Object obj, String methodName, Class<?>[] classes, Object[] args, int SDKversion) {
        if (Build.VERSION.SDK_INT >= SDKversion) {
            try {
                // getMethod finds only public methods, inherited ones included, matching the exact
                // parameter types.
                Method method = clazz.getMethod(methodName, classes);
                return method.invoke(obj, args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
